/*
 * Inflates or wraps the dialog_send_gift view tree and keeps its LinearLayout root, an ImageView
 * and three TextViews as final fields. inflate builds the tree and passes it to bind. bind checks
 * dialog_gift_confirm_price, dialog_gift_confirm_checkbox, dialog_gift_cancel_button and
 * dialog_gift_confirm_button in that order and throws on the first one missing.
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
import com.alvevo.wedding.R;

/** View binding of the dialog_send_gift layout: each field is the view with its id. */
public final class DialogSendGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogGiftConfirmPrice;

  @NonNull
  public final ImageView dialogGiftConfirmCheckbox;

  @NonNull
  public final TextView dialogGiftCancelButton;

  @NonNull
  public final TextView dialogGiftConfirmButton;

  private DialogSendGiftBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogGiftConfirmPrice, @NonNull ImageView dialogGiftConfirmCheckbox, @NonNull TextView dialogGiftCancelButton, @NonNull TextView dialogGiftConfirmButton) {
    this.rootView = rootView;
    this.dialogGiftConfirmPrice = dialogGiftConfirmPrice;
    this.dialogGiftConfirmCheckbox = dialogGiftConfirmCheckbox;
    this.dialogGiftCancelButton = dialogGiftCancelButton;
    this.dialogGiftConfirmButton = dialogGiftConfirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false in every case, so bind always receives this layout's root. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the resource name of the first id the tree lacks. The root
   * must be a LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static DialogSendGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it pointing at the failed view.
      id = R.id.dialog_gift_confirm_price;
      TextView dialogGiftConfirmPrice = rootView.findViewById(id);
      if (dialogGiftConfirmPrice == null) {
        break missingId;
      }

      id = R.id.dialog_gift_confirm_checkbox;
      ImageView dialogGiftConfirmCheckbox = rootView.findViewById(id);
      if (dialogGiftConfirmCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_gift_cancel_button;
      TextView dialogGiftCancelButton = rootView.findViewById(id);
      if (dialogGiftCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_gift_confirm_button;
      TextView dialogGiftConfirmButton = rootView.findViewById(id);
      if (dialogGiftConfirmButton == null) {
        break missingId;
      }

      return new DialogSendGiftBinding((LinearLayout) rootView, dialogGiftConfirmPrice, dialogGiftConfirmCheckbox, dialogGiftCancelButton, dialogGiftConfirmButton);
    }
    // Example: if only dialog_gift_confirm_checkbox is missing, the price check passes and the
    // checkbox check breaks, so the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
