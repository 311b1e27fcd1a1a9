/*
 * Holds typed references to the LinearLayout root and eight child views of the
 * dialog_confirm_switch_live_type layout. Only the three-argument inflate is offered, so a caller
 * wanting a detached view passes null and false. Inflation hands the root to bind, which finds
 * each child by numeric id in order. bind throws on the first one missing and otherwise constructs
 * the binding with final references.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class DialogConfirmSwitchLiveTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SimpleDraweeView leftImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final SimpleDraweeView rightImage;

  @NonNull
  public final TextView titleText;

  /**
   * The argument order matches bind's lookups. Two parameters are SimpleDraweeView and four are
   * TextView, so swapping same-typed arguments compiles but wires the wrong views.
   */
  private DialogConfirmSwitchLiveTypeBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView leftImage, @NonNull SimpleDraweeView rightImage,
      @NonNull View divider, @NonNull TextView messageText, @NonNull ImageView iconImage,
      @NonNull TextView cancelText, @NonNull TextView titleText,
      @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.divider = divider;
    this.iconImage = iconImage;
    this.leftImage = leftImage;
    this.messageText = messageText;
    this.rightImage = rightImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, since addView is called on it.
   * Passing the parent while inflating with attachToRoot false still gives the root layout params
   * from it.
   */
  @NonNull
  public static DialogConfirmSwitchLiveTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_switch_live_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws once the root is already in
    // parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. A child of another class under a listed id throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static DialogConfirmSwitchLiveTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, and a null breaks out of the labelled block. For example,
    // if both images are absent, only the left image's id is reported, since it is checked first.
    missingId: {
      id = 2131298186;
      SimpleDraweeView leftImage = (SimpleDraweeView) rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = 2131298187;
      SimpleDraweeView rightImage = (SimpleDraweeView) rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so only its presence is checked, not its class.
      id = 2131298188;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131298189;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131298190;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131298193;
      TextView cancelText = (TextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131298309;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298387;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded.
      return new DialogConfirmSwitchLiveTypeBinding((LinearLayout) rootView, leftImage, rightImage,
          divider, messageText, iconImage, cancelText, titleText, confirmText);
    }
    // Turns the failing id into its resource name for the message, or throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
