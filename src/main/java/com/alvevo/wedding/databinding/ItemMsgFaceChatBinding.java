/*
 * Binds the item_msg_face_chat layout: a LinearLayout root holding a click area, an avatar, a
 * SimpleDraweeView image and an EmojiTextView. inflate creates the tree and forwards its root to
 * bind. bind fetches the four children by ID in a fixed order and stops at the first one absent
 * with a NullPointerException naming it. Otherwise it builds a binding whose fields are all
 * non-null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.input.EmojiTextView;

public final class ItemMsgFaceChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final LinearLayout clickLayout;

  /**
   * A Fresco SimpleDraweeView, so the image is loaded through Fresco rather than by setting a
   * bitmap directly.
   */
  @NonNull
  public final SimpleDraweeView faceEffect;

  @NonNull
  public final EmojiTextView sendFaceTv;

  /**
   * Argument order differs from the lookup order in bind. Match both when changing the view set.
   */
  private ItemMsgFaceChatBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView avatar,
      @NonNull LinearLayout clickLayout, @NonNull SimpleDraweeView faceEffect,
      @NonNull EmojiTextView sendFaceTv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clickLayout = clickLayout;
    this.faceEffect = faceEffect;
    this.sendFaceTv = sendFaceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgFaceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, which bind needs for its
    // LinearLayout cast.
    View root = inflater.inflate(R.layout.item_msg_face_chat, parent, false);
    // A null parent combined with attachToParent set to true throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgFaceChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks decides which view is named when several are missing. clickLayout is
      // checked first.
      id = 2131296809;
      LinearLayout clickLayout = rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      id = 2131298016;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131298026;
      SimpleDraweeView faceEffect = rootView.findViewById(id);
      if (faceEffect == null) {
        break missingId;
      }

      id = 2131298314;
      EmojiTextView sendFaceTv = rootView.findViewById(id);
      if (sendFaceTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemMsgFaceChatBinding((LinearLayout) rootView, avatar, clickLayout, faceEffect,
          sendFaceTv);
    }
    // Builds the error from the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
