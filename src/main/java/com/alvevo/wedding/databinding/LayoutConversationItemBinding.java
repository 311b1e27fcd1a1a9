/*
 * Binds a conversation row to eighteen typed view fields covering texts, dividers, a horizontal
 * tag strip and several user badge views. inflate creates the tree and passes it to bind. bind
 * finds each child by id in a fixed sequence and breaks to a shared error path at the first null;
 * otherwise it builds an immutable binding whose public fields callers read to fill the row. The
 * root view fills two places, getRoot and bodyLayout, so changes made through either one affect
 * the same ConstraintLayout.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.PrenticeTextView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.message.ui.UnreadCountTextView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class LayoutConversationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  /**
   * Holds the same object as rootView, not a child, because bind assigns it from the cast root
   * rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final UserPlateView plateView;

  @NonNull
  public final PrenticeTextView prenticeText;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UnreadCountTextView unreadCount;

  @NonNull
  public final UserVerifyView verifyView;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private LayoutConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAvatarView avatar, @NonNull ConstraintLayout bodyLayout,
      @NonNull View bottomDivider, @NonNull View divider, @NonNull LinearLayout contentLayout,
      @NonNull UserLevelView levelView, @NonNull LinearLayout tagLayout,
      @NonNull NobleLevelView nobleLevelView, @NonNull TextView messageText,
      @NonNull TextView nameText, @NonNull UserPlateView plateView,
      @NonNull PrenticeTextView prenticeText, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull UnreadCountTextView unreadCount, @NonNull UserVerifyView verifyView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bodyLayout = bodyLayout;
    this.bottomDivider = bottomDivider;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.levelView = levelView;
    this.tagLayout = tagLayout;
    this.nobleLevelView = nobleLevelView;
    this.messageText = messageText;
    this.nameText = nameText;
    this.plateView = plateView;
    this.prenticeText = prenticeText;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.unreadCount = unreadCount;
    this.verifyView = verifyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is created unattached, with the parent supplying layout params. bind runs on the new
    // root, not on the parent.
    View root = inflater.inflate(R.layout.layout_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookups follow ascending id order rather than field order. The first absent view ends the
    // block and later ids are never checked, so once one missing id is fixed, another can surface
    // on the next run.
    missingId: {
      id = 2131296433;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296519;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131296520;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296521;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296522;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296523;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131296525;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131296526;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296527;
      UnreadCountTextView unreadCount = rootView.findViewById(id);
      if (unreadCount == null) {
        break missingId;
      }

      id = 2131296528;
      UserVerifyView verifyView = rootView.findViewById(id);
      if (verifyView == null) {
        break missingId;
      }

      // This step does no lookup, because bodyLayout is the root itself. It can still throw
      // ClassCastException if the root is not a ConstraintLayout, before the remaining ids are
      // checked.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = 2131297276;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297277;
      LinearLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = 2131297583;
      NobleLevelView nobleLevelView = rootView.findViewById(id);
      if (nobleLevelView == null) {
        break missingId;
      }

      id = 2131298365;
      PrenticeTextView prenticeText = rootView.findViewById(id);
      if (prenticeText == null) {
        break missingId;
      }

      id = 2131298457;
      UserLevelView levelView = rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }

      id = 2131298482;
      UserPlateView plateView = rootView.findViewById(id);
      if (plateView == null) {
        break missingId;
      }

      id = 2131298532;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Several neighbours share the
      // type TextView or View, so a swap such as divider and bottomDivider would still compile but
      // wire the wrong view.
      return new LayoutConversationItemBinding((ConstraintLayout) rootView, avatar, bodyLayout,
          bottomDivider, divider, contentLayout, levelView, tagLayout, nobleLevelView, messageText,
          nameText, plateView, prenticeText, scrollView, subtitleText, timeText, titleText,
          unreadCount, verifyView);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message. If the
    // id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
