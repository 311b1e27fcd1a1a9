/*
 * Binds a layout rooted in a ConstraintLayout to thirteen typed child views: a check box, two
 * images, two avatar views, a media view, a container, a spacer and five labels. inflate builds
 * the tree and always routes it through bind, so a binding exists only when every child was found.
 * bind checks the children one by one in a fixed order and stops at the first miss, reporting it
 * by resource name. The child fields are public and final, so callers read the views directly
 * after construction.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.login.LoginMediaView;

public final class ActivityOneKeyLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final SimpleDraweeView firstAvatar;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LoginMediaView loginMedia;

  @NonNull
  public final SimpleDraweeView secondAvatar;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final View spacerView;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Parameters come in bind's lookup order, not field order. Several share a type (two ImageViews,
   * two SimpleDraweeViews, five TextViews), so a swapped argument still compiles and silently
   * binds the wrong view.
   */
  private ActivityOneKeyLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout layoutContainer, @NonNull View spacerView,
      @NonNull SimpleDraweeView firstAvatar, @NonNull SimpleDraweeView secondAvatar,
      @NonNull LoginMediaView loginMedia, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.firstAvatar = firstAvatar;
    this.firstImage = firstImage;
    this.firstLabel = firstLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.layoutContainer = layoutContainer;
    this.loginMedia = loginMedia;
    this.secondAvatar = secondAvatar;
    this.secondImage = secondImage;
    this.secondLabel = secondLabel;
    this.spacerView = spacerView;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. Attaching happens below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(2131492930, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the exception can name the missing view.
    int id;
    // With thirteen checks, the reported id is whichever fails first in this order. For example,
    // if the first eight views are found but the first label is not, id is 2131298349 at the
    // break.
    missingId: {
      id = 2131296428;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131297080;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131297102;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131297286;
      LinearLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = 2131297310;
      // spacerView is looked up as a plain View, so any view type under this id satisfies it; only
      // null fails.
      View spacerView = rootView.findViewById(id);
      if (spacerView == null) {
        break missingId;
      }

      id = 2131297312;
      SimpleDraweeView firstAvatar = rootView.findViewById(id);
      if (firstAvatar == null) {
        break missingId;
      }

      id = 2131297313;
      SimpleDraweeView secondAvatar = rootView.findViewById(id);
      if (secondAvatar == null) {
        break missingId;
      }

      id = 2131297314;
      LoginMediaView loginMedia = rootView.findViewById(id);
      if (loginMedia == null) {
        break missingId;
      }

      id = 2131298349;
      TextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131298350;
      TextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131298361;
      TextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131298363;
      TextView fourthLabel = rootView.findViewById(id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = 2131298384;
      TextView fifthLabel = rootView.findViewById(id);
      if (fifthLabel == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root. Binding a child or
      // another layout's root throws ClassCastException rather than the missing-view error.
      return new ActivityOneKeyLoginBinding((ConstraintLayout) rootView, checkBox, firstImage,
          secondImage, layoutContainer, spacerView, firstAvatar, secondAvatar, loginMedia,
          firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel);
    }
    // getResourceName maps the numeric id back to its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
