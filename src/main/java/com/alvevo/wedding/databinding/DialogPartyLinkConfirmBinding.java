/*
 * Inflates or wraps the dialog_party_link_confirm view tree and holds its LinearLayout root and
 * six child views as final fields: an ImageView, a SimpleDraweeView and four TextViews. inflate
 * builds the tree and hands it to bind. bind looks up the six ids one after another and builds the
 * instance only when all are found. The binding keeps no other state, so binding the same tree
 * again gives a second instance that refers to the same views.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of R.layout.dialog_party_link_confirm, each looked up once at bind time.
 */
public final class DialogPartyLinkConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView dialogLinkConfirmTitle;

  @NonNull
  public final TextView dialogLinkConfirmDesc;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private DialogPartyLinkConfirmBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull SimpleDraweeView avatarView, @NonNull TextView dialogLinkConfirmTitle, @NonNull TextView dialogLinkConfirmDesc, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.avatarView = avatarView;
    this.dialogLinkConfirmTitle = dialogLinkConfirmTitle;
    this.dialogLinkConfirmDesc = dialogLinkConfirmDesc;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyLinkConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartyLinkConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_party_link_confirm, parent, false);
    if (attachToParent) {
      // Runs only on request; with a null parent this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static DialogPartyLinkConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and findViewById searches the root and all its descendants, so
      // these ids may sit at any depth in the tree.
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dialog_link_confirm_title;
      TextView dialogLinkConfirmTitle = rootView.findViewById(id);
      if (dialogLinkConfirmTitle == null) {
        break missingId;
      }

      id = R.id.dialog_link_confirm_desc;
      TextView dialogLinkConfirmDesc = rootView.findViewById(id);
      if (dialogLinkConfirmDesc == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, which is what lets the fields carry
      // @NonNull.
      return new DialogPartyLinkConfirmBinding((LinearLayout) rootView, iconView, avatarView, dialogLinkConfirmTitle, dialogLinkConfirmDesc, cancelButton, confirmButton);
    }
    // Example: a layout without dialog_link_confirm_desc leaves id at that value, so the message
    // ends with its full resource name of package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
