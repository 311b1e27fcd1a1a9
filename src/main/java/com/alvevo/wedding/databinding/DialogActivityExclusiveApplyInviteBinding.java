/*
 * Holds the six named child views of the dialog_activity_exclusive_apply_invite layout and its
 * LinearLayout root. The views are two avatar images with a level icon between them, a content
 * text, and giveup and accept texts. inflate creates the tree unattached, adds it to the parent if
 * asked and passes it to bind. bind looks up each id in a fixed order and returns a fully filled
 * binding, or throws NullPointerException naming the first missing id.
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

/** View binding of the dialog_activity_exclusive_apply_invite layout: each field is the view with its id. */
public final class DialogActivityExclusiveApplyInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView inviteOperatorAvatar;

  @NonNull
  public final ImageView inviteOperatorLevel;

  @NonNull
  public final SimpleDraweeView inviteApplyAvatar;

  @NonNull
  public final TextView inviteLinkContent;

  @NonNull
  public final TextView inviteLinkGiveup;

  @NonNull
  public final TextView inviteLinkAccept;

  /**
   * Private so that every instance has passed bind's null checks.
   */
  private DialogActivityExclusiveApplyInviteBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView inviteOperatorAvatar, @NonNull ImageView inviteOperatorLevel, @NonNull SimpleDraweeView inviteApplyAvatar, @NonNull TextView inviteLinkContent, @NonNull TextView inviteLinkGiveup, @NonNull TextView inviteLinkAccept) {
    this.rootView = rootView;
    this.inviteOperatorAvatar = inviteOperatorAvatar;
    this.inviteOperatorLevel = inviteOperatorLevel;
    this.inviteApplyAvatar = inviteApplyAvatar;
    this.inviteLinkContent = inviteLinkContent;
    this.inviteLinkGiveup = inviteLinkGiveup;
    this.inviteLinkAccept = inviteLinkAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityExclusiveApplyInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityExclusiveApplyInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root comes back. It is added to parent afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_activity_exclusive_apply_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityExclusiveApplyInviteBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the error path below still knows which lookup failed.
    int id;
    missingId: {
      id = R.id.invite_operator_avatar;
      // The generic findViewById casts on assignment, so a view of another class under this id
      // throws ClassCastException.
      SimpleDraweeView inviteOperatorAvatar = rootView.findViewById(id);
      if (inviteOperatorAvatar == null) {
        break missingId;
      }

      id = R.id.invite_operator_level;
      ImageView inviteOperatorLevel = rootView.findViewById(id);
      if (inviteOperatorLevel == null) {
        break missingId;
      }

      id = R.id.invite_apply_avatar;
      SimpleDraweeView inviteApplyAvatar = rootView.findViewById(id);
      if (inviteApplyAvatar == null) {
        break missingId;
      }

      id = R.id.invite_link_content;
      TextView inviteLinkContent = rootView.findViewById(id);
      if (inviteLinkContent == null) {
        break missingId;
      }

      id = R.id.invite_link_giveup;
      TextView inviteLinkGiveup = rootView.findViewById(id);
      if (inviteLinkGiveup == null) {
        break missingId;
      }

      // Checked last: if both giveup and accept were missing, the message would name
      // invite_link_giveup.
      id = R.id.invite_link_accept;
      TextView inviteLinkAccept = rootView.findViewById(id);
      if (inviteLinkAccept == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a LinearLayout.
      return new DialogActivityExclusiveApplyInviteBinding((LinearLayout) rootView, inviteOperatorAvatar, inviteOperatorLevel, inviteApplyAvatar, inviteLinkContent, inviteLinkGiveup, inviteLinkAccept);
    }
    // getResourceName gives the full resource name for the numeric id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
