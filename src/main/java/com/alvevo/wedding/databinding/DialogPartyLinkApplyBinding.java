/*
 * Inflates or wraps the dialog_party_link_apply view tree and exposes its LinearLayout root plus
 * four child views: a SimpleDraweeView and three TextViews. Each inflate overload delegates to
 * bind, which resolves the children in a fixed order and fails on the first id that is missing.
 * Instances hold no state beyond these final references, taken once at bind.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of R.layout.dialog_party_link_apply, each looked up once at bind time.
 */
public final class DialogPartyLinkApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView dialogLinkApplyTitle;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private DialogPartyLinkApplyBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatarView, @NonNull TextView dialogLinkApplyTitle, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.dialogLinkApplyTitle = dialogLinkApplyTitle;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyLinkApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach, so the root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartyLinkApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach false lets the inflater build layout params for that
    // parent without adding the view. addView below then adds the root with those params.
    View root = inflater.inflate(R.layout.dialog_party_link_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static DialogPartyLinkApplyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump past the return, so the code after
    // the block runs only when a view is missing.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      // Order matters for the message: if both avatar_view and this id were missing, the exception
      // would name avatar_view, since it is checked first.
      id = R.id.dialog_link_apply_title;
      TextView dialogLinkApplyTitle = rootView.findViewById(id);
      if (dialogLinkApplyTitle == null) {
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

      return new DialogPartyLinkApplyBinding((LinearLayout) rootView, avatarView, dialogLinkApplyTitle, cancelButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
