/*
 * Binds the views of a panel layout with an icon, a title, a subtitle and a frame container,
 * keeping a typed final reference to each. inflate inflates the layout and delegates to bind. bind
 * looks up the ids in order and throws a NullPointerException naming the first one it cannot find.
 * The first four lookups use the same ids as FragmentPartyUserWrapperBinding; subtitleText adds a
 * fifth.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentPartyKickeduserWrapperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout panelLayout;

  @NonNull
  public final TextView subtitleText;

  private FragmentPartyKickeduserWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout panelLayout,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
    this.panelLayout = panelLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyKickeduserWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(2131493131, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyKickeduserWrapperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is written before each lookup, so a break leaves it holding the first missing view's id
    // for the message below.
    missingId: {
      id = 2131296744;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296746;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296856;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131297987;
      RelativeLayout panelLayout = rootView.findViewById(id);
      if (panelLayout == null) {
        break missingId;
      }

      id = 2131298391;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind needs a RelativeLayout root and otherwise fails
      // with ClassCastException.
      return new FragmentPartyKickeduserWrapperBinding((RelativeLayout) rootView, iconImage,
          titleText, frameContainer, panelLayout, subtitleText);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
