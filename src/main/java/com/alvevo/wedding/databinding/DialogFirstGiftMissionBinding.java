/*
 * Binds a RelativeLayout-rooted layout with two text views, a SimpleDraweeView and an ImageView.
 * inflate creates the tree and bind resolves the four children by id before building the binding.
 * bind throws if any child is absent, naming the first missing id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogFirstGiftMissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final SimpleDraweeView giftImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private DialogFirstGiftMissionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionIcon, @NonNull SimpleDraweeView giftImage,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.giftImage = giftImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstGiftMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstGiftMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given. When
    // attachToParent is true, addView attaches it and requires parent to be non-null.
    View root = inflater.inflate(2131493057, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstGiftMissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The two text views are resolved before the images because their ids are lower. Lookup
      // order affects only which missing id is reported first.
      id = 2131296673;
      TextView firstText = (TextView) rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131296674;
      TextView secondText = (TextView) rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131296743;
      SimpleDraweeView giftImage = (SimpleDraweeView) rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = 2131296745;
      // If the view under this id is not an ImageView or a subclass of it, the cast throws
      // ClassCastException rather than the missing-view error.
      ImageView actionIcon = (ImageView) rootView.findViewById(id);
      if (actionIcon == null) {
        break missingId;
      }

      // The order is action icon, gift image, first text, second text, matching the constructor
      // rather than the lookups.
      return new DialogFirstGiftMissionBinding((RelativeLayout) rootView, actionIcon, giftImage,
          firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
