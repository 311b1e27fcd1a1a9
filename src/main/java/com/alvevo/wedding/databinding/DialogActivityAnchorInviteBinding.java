/*
 * Holds the fourteen named child views of the dialog_activity_anchor_invite layout and its
 * FrameLayout root. The views include a Banner gallery with a count label, top tag views, the
 * inviter's nickname, level and info, a no-remind CheckBox, an llShangmai row with two texts, and
 * a cancel text. inflate builds the tree unattached, adds it to the parent only when asked, and
 * hands it to bind. bind looks each id up in a fixed order and throws NullPointerException naming
 * the first one absent, so a returned binding has every field set. The fields are final and keep
 * pointing at the same views for the binding's lifetime.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.youth.banner.Banner;

/** View binding of the dialog_activity_anchor_invite layout: each field is the view with its id. */
public final class DialogActivityAnchorInviteBinding implements ViewBinding {
  /**
   * The inflated top-level view, returned by getRoot for showing in the dialog window.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final FrameLayout dialogGalleryContainer;

  /**
   * A Banner from the com.youth.banner library; the layout must declare this id with that class or
   * a subclass.
   */
  @NonNull
  public final Banner dialogGalleryGallery;

  @NonNull
  public final TextView dialogGalleryGalleryCount;

  @NonNull
  public final ImageView dialogTopExclusive;

  @NonNull
  public final TextView dialogTopFromTag;

  @NonNull
  public final TextView dialogInviteMakerNickname;

  @NonNull
  public final ImageView dialogInviteMakerLevel;

  @NonNull
  public final TextView dialogInviteMakerInfo;

  /**
   * The no-remind CheckBox. The binding only holds it; reading or persisting its state is up to
   * the caller.
   */
  @NonNull
  public final CheckBox cbNoRemind;

  @NonNull
  public final LinearLayout llShangmai;

  @NonNull
  public final TextView tvShangmai;

  @NonNull
  public final TextView tvShangmaiDeduct;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private so that bind is the only way in, which ensures every argument was found.
   */
  private DialogActivityAnchorInviteBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogContent, @NonNull FrameLayout dialogGalleryContainer, @NonNull Banner dialogGalleryGallery, @NonNull TextView dialogGalleryGalleryCount, @NonNull ImageView dialogTopExclusive, @NonNull TextView dialogTopFromTag, @NonNull TextView dialogInviteMakerNickname, @NonNull ImageView dialogInviteMakerLevel, @NonNull TextView dialogInviteMakerInfo, @NonNull CheckBox cbNoRemind, @NonNull LinearLayout llShangmai, @NonNull TextView tvShangmai, @NonNull TextView tvShangmaiDeduct, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogGalleryContainer = dialogGalleryContainer;
    this.dialogGalleryGallery = dialogGalleryGallery;
    this.dialogGalleryGalleryCount = dialogGalleryGalleryCount;
    this.dialogTopExclusive = dialogTopExclusive;
    this.dialogTopFromTag = dialogTopFromTag;
    this.dialogInviteMakerNickname = dialogInviteMakerNickname;
    this.dialogInviteMakerLevel = dialogInviteMakerLevel;
    this.dialogInviteMakerInfo = dialogInviteMakerInfo;
    this.cbNoRemind = cbNoRemind;
    this.llShangmai = llShangmai;
    this.tvShangmai = tvShangmai;
    this.tvShangmaiDeduct = tvShangmaiDeduct;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityAnchorInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityAnchorInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root; with true the call would return
    // the parent, and bind's FrameLayout cast would not apply to it.
    View root = inflater.inflate(R.layout.dialog_activity_anchor_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityAnchorInviteBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it is exactly the id that was missing.
    int id;
    // Every null lookup breaks out of this labelled block. Only when all fourteen are found does
    // control reach the return.
    missingId: {
      id = R.id.dialog_content;
      // findViewById is generic, so the assignment casts implicitly. A view of another class under
      // this id throws ClassCastException here rather than at a later use.
      LinearLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_gallery_container;
      FrameLayout dialogGalleryContainer = rootView.findViewById(id);
      if (dialogGalleryContainer == null) {
        break missingId;
      }

      id = R.id.dialog_gallery_gallery;
      Banner dialogGalleryGallery = rootView.findViewById(id);
      if (dialogGalleryGallery == null) {
        break missingId;
      }

      id = R.id.dialog_gallery_gallery_count;
      TextView dialogGalleryGalleryCount = rootView.findViewById(id);
      if (dialogGalleryGalleryCount == null) {
        break missingId;
      }

      id = R.id.dialog_top_exclusive;
      ImageView dialogTopExclusive = rootView.findViewById(id);
      if (dialogTopExclusive == null) {
        break missingId;
      }

      id = R.id.dialog_top_from_tag;
      TextView dialogTopFromTag = rootView.findViewById(id);
      if (dialogTopFromTag == null) {
        break missingId;
      }

      id = R.id.dialog_invite_maker_nickname;
      TextView dialogInviteMakerNickname = rootView.findViewById(id);
      if (dialogInviteMakerNickname == null) {
        break missingId;
      }

      id = R.id.dialog_invite_maker_level;
      ImageView dialogInviteMakerLevel = rootView.findViewById(id);
      if (dialogInviteMakerLevel == null) {
        break missingId;
      }

      id = R.id.dialog_invite_maker_info;
      TextView dialogInviteMakerInfo = rootView.findViewById(id);
      if (dialogInviteMakerInfo == null) {
        break missingId;
      }

      // The lookup order decides the message when several ids are missing. For example, with both
      // cb_no_remind and tv_cancel absent, only cb_no_remind is reported.
      id = R.id.cb_no_remind;
      CheckBox cbNoRemind = rootView.findViewById(id);
      if (cbNoRemind == null) {
        break missingId;
      }

      id = R.id.ll_shangmai;
      LinearLayout llShangmai = rootView.findViewById(id);
      if (llShangmai == null) {
        break missingId;
      }

      id = R.id.tv_shangmai;
      TextView tvShangmai = rootView.findViewById(id);
      if (tvShangmai == null) {
        break missingId;
      }

      id = R.id.tv_shangmai_deduct;
      TextView tvShangmaiDeduct = rootView.findViewById(id);
      if (tvShangmaiDeduct == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root itself is cast, so the layout's top-level view must be a FrameLayout.
      return new DialogActivityAnchorInviteBinding((FrameLayout) rootView, dialogContent, dialogGalleryContainer, dialogGalleryGallery, dialogGalleryGalleryCount, dialogTopExclusive, dialogTopFromTag, dialogInviteMakerNickname, dialogInviteMakerLevel, dialogInviteMakerInfo, cbNoRemind, llShangmai, tvShangmai, tvShangmaiDeduct, tvCancel);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
