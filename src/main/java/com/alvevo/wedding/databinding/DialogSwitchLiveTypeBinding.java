/*
 * Wraps a layout rooted in a LinearLayout that holds two SimpleDraweeViews and five TextViews,
 * each looked up once by id. Callers either inflate it, optionally attaching it to a parent, or
 * bind a root that is already inflated. Both paths end in bind, so either way all seven views must
 * exist. The fields are final and set only in the private constructor, so a binding cannot be
 * built with a missing view, and it does not refresh if the hierarchy changes later.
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

/** View binding of the dialog_switch_live_type layout: each field is the view with its id. */
public final class DialogSwitchLiveTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView switchLiveTitle;

  @NonNull
  public final SimpleDraweeView switchLiveAvatarLeft;

  @NonNull
  public final TextView switchLiveNicknameLeft;

  @NonNull
  public final SimpleDraweeView switchLiveAvatarRight;

  @NonNull
  public final TextView switchLiveNicknameRight;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private DialogSwitchLiveTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView switchLiveTitle, @NonNull SimpleDraweeView switchLiveAvatarLeft, @NonNull TextView switchLiveNicknameLeft, @NonNull SimpleDraweeView switchLiveAvatarRight, @NonNull TextView switchLiveNicknameRight, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.switchLiveTitle = switchLiveTitle;
    this.switchLiveAvatarLeft = switchLiveAvatarLeft;
    this.switchLiveNicknameLeft = switchLiveNicknameLeft;
    this.switchLiveAvatarRight = switchLiveAvatarRight;
    this.switchLiveNicknameRight = switchLiveNicknameRight;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchLiveTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, so
    // the root's XML layout attributes give it no params. The caller adds the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchLiveTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_switch_live_type, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation with attach set to false, so the root is added
      // once. parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchLiveTypeBinding bind(@NonNull View rootView) {
    // The labelled block gives every failed lookup a single exit to one throw site. id keeps the
    // last id tried when the block is left.
    int id;
    missingId: {
      id = R.id.switch_live_title;
      TextView switchLiveTitle = rootView.findViewById(id);
      if (switchLiveTitle == null) {
        break missingId;
      }

      id = R.id.switch_live_avatar_left;
      // The generic findViewById casts to the declared type. A view at this id that is not a
      // SimpleDraweeView throws ClassCastException here instead of reaching the missing-view
      // message.
      SimpleDraweeView switchLiveAvatarLeft = rootView.findViewById(id);
      if (switchLiveAvatarLeft == null) {
        break missingId;
      }

      id = R.id.switch_live_nickname_left;
      TextView switchLiveNicknameLeft = rootView.findViewById(id);
      if (switchLiveNicknameLeft == null) {
        break missingId;
      }

      id = R.id.switch_live_avatar_right;
      SimpleDraweeView switchLiveAvatarRight = rootView.findViewById(id);
      if (switchLiveAvatarRight == null) {
        break missingId;
      }

      id = R.id.switch_live_nickname_right;
      TextView switchLiveNicknameRight = rootView.findViewById(id);
      if (switchLiveNicknameRight == null) {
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

      // The cast to LinearLayout runs only after all seven lookups succeed. A root of another
      // class fails here, not at a lookup.
      return new DialogSwitchLiveTypeBinding((LinearLayout) rootView, switchLiveTitle, switchLiveAvatarLeft, switchLiveNicknameLeft, switchLiveAvatarRight, switchLiveNicknameRight, cancelButton, confirmButton);
    }
    // Example: if switch_live_avatar_right is missing, the title, left avatar and left nickname
    // lookups succeed, the break leaves id holding that fourth id, and the exception names it.
    // cancel_button and confirm_button are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
