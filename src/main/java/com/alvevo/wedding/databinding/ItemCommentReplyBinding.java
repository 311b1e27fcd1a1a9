/*
 * Binds the item_comment_reply layout to typed fields for nine child views under a LinearLayout
 * root. inflate creates the tree and passes the root to bind. bind looks up each child in a fixed
 * order, stops at the first one that is null, and throws a NullPointerException carrying that ID's
 * resource name. The private constructor stores the views only when all nine are found, so every
 * public field of a returned binding is non-null.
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
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.home.ui.CollapsibleView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.SexAgeTextView;
import com.alvevo.wedding.user.ui.UserLevelView;

public final class ItemCommentReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsibleView collapsibleView;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final SexAgeTextView sexAgeText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final UserLevelView userLevelView;

  /**
   * Reached only from bind, after all nine lookups have succeeded; it stores the references
   * without checking them again.
   */
  private ItemCommentReplyBinding(@NonNull LinearLayout rootView,
      @NonNull CollapsibleView collapsibleView, @NonNull NobleLevelView nobleLevelView,
      @NonNull UserAvatarView avatarView, @NonNull TextView nicknameText,
      @NonNull TextView contentText, @NonNull TextView dateText,
      @NonNull SexAgeTextView sexAgeText, @NonNull TextView replyText,
      @NonNull UserLevelView userLevelView) {
    this.rootView = rootView;
    this.collapsibleView = collapsibleView;
    this.nobleLevelView = nobleLevelView;
    this.avatarView = avatarView;
    this.nicknameText = nicknameText;
    this.contentText = contentText;
    this.dateText = dateText;
    this.sexAgeText = sexAgeText;
    this.replyText = replyText;
    this.userLevelView = userLevelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new LinearLayout root rather than
    // parent, and the root is added afterwards only when attachToParent is true. That case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path after the block reports the right view.
    // If contentText is the first missing view, for example, the checks for collapsibleView
    // through nicknameText have passed, dateText and later are skipped, and the message names
    // R.id.contentText.
    int id;
    missingId: {
      id = R.id.collapsibleView;
      CollapsibleView collapsibleView = rootView.findViewById(id);
      if (collapsibleView == null) {
        break missingId;
      }

      id = R.id.nobleLevelView;
      NobleLevelView nobleLevelView = rootView.findViewById(id);
      if (nobleLevelView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nicknameText;
      TextView nicknameText = rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.sexAgeText;
      // A view of another class at sexAgeText fails this assignment with ClassCastException rather
      // than reaching the missing-ID message.
      SexAgeTextView sexAgeText = rootView.findViewById(id);
      if (sexAgeText == null) {
        break missingId;
      }

      id = R.id.replyText;
      TextView replyText = rootView.findViewById(id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.userLevelView;
      UserLevelView userLevelView = rootView.findViewById(id);
      if (userLevelView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. A root of the wrong type
      // that is also missing a child therefore reports the missing ID rather than a
      // ClassCastException.
      return new ItemCommentReplyBinding((LinearLayout) rootView, collapsibleView, nobleLevelView,
          avatarView, nicknameText, contentText, dateText, sexAgeText, replyText, userLevelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
