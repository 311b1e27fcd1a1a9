/*
 * Inflates or wraps the dialog_party_mini_card_manage view tree and keeps its LinearLayout root,
 * one ImageView and three TextViews as final fields. The inflate methods build the tree and pass
 * it to bind, which checks the four ids in order and throws on the first one absent.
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

/**
 * Holds the views of R.layout.dialog_party_mini_card_manage, each looked up once at bind time.
 */
public final class DialogPartyMiniCardManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView banButton;

  @NonNull
  public final TextView kickButton;

  private DialogPartyMiniCardManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView tvMute, @NonNull TextView banButton, @NonNull TextView kickButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tvMute = tvMute;
    this.banButton = banButton;
    this.kickButton = kickButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyMiniCardManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartyMiniCardManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is what gets returned and bound, never the parent, even when it is
    // attached below.
    View root = inflater.inflate(R.layout.dialog_party_mini_card_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static DialogPartyMiniCardManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // close_button is tried first, so it is the id named if several views are missing.
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      TextView tvMute = rootView.findViewById(id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.ban_button;
      TextView banButton = rootView.findViewById(id);
      if (banButton == null) {
        break missingId;
      }

      id = R.id.kick_button;
      TextView kickButton = rootView.findViewById(id);
      if (kickButton == null) {
        break missingId;
      }

      // The cast assumes the root of the bound tree is a LinearLayout; any other type throws
      // ClassCastException.
      return new DialogPartyMiniCardManageBinding((LinearLayout) rootView, closeButton, tvMute, banButton, kickButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix; the message is the only way a caller
    // learns which id failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
