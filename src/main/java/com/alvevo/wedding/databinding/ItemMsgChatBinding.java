/*
 * Binds the item_msg_chat layout, which holds an avatar and an EmojiTextView under a LinearLayout
 * root. inflate builds the layout without attaching it, optionally adds it to parent, and then
 * calls bind. bind returns a binding only when both children are found and otherwise throws a
 * NullPointerException naming the missing one.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.input.EmojiTextView;

public final class ItemMsgChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final EmojiTextView sendTextTv;

  private ItemMsgChatBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView avatar,
      @NonNull EmojiTextView sendTextTv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.sendTextTv = sendTextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent, which bind relies on when
    // it casts to LinearLayout.
    View root = inflater.inflate(R.layout.item_msg_chat, parent, false);
    // A null parent with attachToParent set to true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgChatBinding bind(@NonNull View rootView) {
    int id;
    // The avatar is looked up first, so if both views are absent only the avatar's ID appears in
    // the error.
    missingId: {
      id = 2131298016;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131298314;
      EmojiTextView sendTextTv = rootView.findViewById(id);
      if (sendTextTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemMsgChatBinding((LinearLayout) rootView, avatar, sendTextTv);
    }
    // Turns the failed ID into its resource name for the message. Resources.NotFoundException is
    // thrown instead if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
