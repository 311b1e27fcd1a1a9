/*
 * Holds typed references to the child views of the layout_friend_liked_item row, such as its
 * unread-count view, avatar and text fields, under a ConstraintLayout root. inflate() builds the
 * row unattached, optionally adds it to the parent and calls bind(). bind() looks the views up by
 * id in a fixed order and stops at the first absent one, throwing NullPointerException with that
 * view's resource name. A holder is therefore built only when every view is present.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralefen.baseui.views.widget.PrenticeTextView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.message.ui.UnreadCountTextView;

public final class LayoutFriendLikedItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UnreadCountTextView unreadCountView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final PrenticeTextView prenticeText;

  @NonNull
  public final View divider;

  private LayoutFriendLikedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnreadCountTextView unreadCountView, @NonNull UserAvatarView avatarView,
      @NonNull TextView nameText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull PrenticeTextView prenticeText, @NonNull View divider) {
    this.rootView = rootView;
    this.unreadCountView = unreadCountView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.prenticeText = prenticeText;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendLikedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_friend_liked_item, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendLikedItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. For example, if
      // both itemNameText and itemTimeText are missing, the message names itemNameText.
      id = R.id.itemUnreadCountView;
      UnreadCountTextView unreadCountView = rootView.findViewById(id);
      if (unreadCountView == null) {
        break missingId;
      }

      id = R.id.itemAvatarView;
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.itemNameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.itemSubTitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.itemTimeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The field is prenticeText but the layout id is view_prentice. Renaming the view in the
      // layout means changing this id, not the field.
      id = R.id.view_prentice;
      PrenticeTextView prenticeText = rootView.findViewById(id);
      if (prenticeText == null) {
        break missingId;
      }

      // divider is looked up as viewDivider here, unlike view_divider in
      // ActivityFriendLikedBinding.
      id = R.id.viewDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new LayoutFriendLikedItemBinding((ConstraintLayout) rootView, unreadCountView,
          avatarView, nameText, subtitleText, timeText, prenticeText, divider);
    }
    // getResourceName gives the readable resource name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
