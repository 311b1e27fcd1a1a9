/*
 * Holds typed references to the root and nine child views of the dialog_activity_proom_invite
 * layout. inflate builds the tree and passes its root to bind, which looks up each child by
 * numeric id in a fixed order. bind stops at the first absent child and reports it; otherwise it
 * constructs the binding, whose fields are all final and annotated non-null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class DialogActivityProomInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  /**
   * Parameters follow bind's lookup order. Four are TextView and two are ImageView, so a swapped
   * argument would compile without complaint.
   */
  private DialogActivityProomInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull View overlayView, @NonNull CheckBox checkBox,
      @NonNull TextView contentText, @NonNull ImageView iconImage, @NonNull TextView nameText,
      @NonNull ImageView closeButton, @NonNull SimpleDraweeView avatarImage,
      @NonNull TextView titleText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.checkBox = checkBox;
    this.closeButton = closeButton;
    this.contentText = contentText;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.overlayView = overlayView;
    this.titleText = titleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityProomInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, since addView is called on it. The
   * root is added at most once, here, because inflate itself is told not to attach.
   */
  @NonNull
  public static DialogActivityProomInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activity_proom_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws after the root has already
    // joined parent.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. A view present under an expected id but of a different
   * class throws ClassCastException rather than the NullPointerException built below.
   */
  @NonNull
  public static DialogActivityProomInviteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of the labelled block, so the
    // code after it always sees the id of the first missing view in this order.
    missingId: {
      id = 2131296682;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131296688;
      CheckBox checkBox = (CheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131296689;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131296691;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296693;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296694;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131296695;
      SimpleDraweeView avatarImage = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131298309;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The same id is cast to ConstraintLayout in the activity invite binding and to TextView
      // here, so this cast holds only if this layout places a TextView under it.
      id = 2131298387;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      return new DialogActivityProomInviteBinding((RelativeLayout) rootView, overlayView, checkBox,
          contentText, iconImage, nameText, closeButton, avatarImage, titleText, actionText);
    }
    // Builds the error text from the resource name of the failing id. An id unknown to the
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
