/*
 * Binds one item layout whose root is a ConstraintLayout, holding a row container, an avatar, four
 * text views, a SimpleDraweeView and a verify badge. inflate builds the view tree and hands it to
 * bind, which looks up the eight children in a fixed order. If any lookup returns null, bind
 * throws instead of returning, so every field of a returned binding is non-null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class LayoutSuitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final UserAvatarView userAvatarView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Declared as Fresco's SimpleDraweeView rather than a plain ImageView, so callers can load
   * images into it through that library.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final UserVerifyView userVerifyView;

  private LayoutSuitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull UserAvatarView userAvatarView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull SimpleDraweeView imageView, @NonNull TextView fourthText,
      @NonNull UserVerifyView userVerifyView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.userAvatarView = userAvatarView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.imageView = imageView;
    this.fourthText = fourthText;
    this.userVerifyView = userVerifyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent for layout parameters and attaches only when attachToParent is true.
   */
  @NonNull
  public static LayoutSuitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that attaching happens through a single addView, and only on
    // request.
    View root = inflater.inflate(2131493313, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuitItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Eight lookups run in order; the avatar, the four text views and the drawee view come after
    // the row container, so a missing row container is reported before any of them.
    missingId: {
      id = 2131297292;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131298175;
      UserAvatarView userAvatarView = rootView.findViewById(id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = 2131298176;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131298177;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131298178;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131298179;
      SimpleDraweeView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298180;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131298526;
      UserVerifyView userVerifyView = rootView.findViewById(id);
      if (userVerifyView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a layout with a different root type fails here
      // with a ClassCastException rather than the missing-view exception.
      return new LayoutSuitItemBinding((ConstraintLayout) rootView, linearLayout, userAvatarView,
          firstText, secondText, thirdText, imageView, fourthText, userVerifyView);
    }
    // A missing view ends up here with id still set to the lookup that returned null, and its
    // resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
