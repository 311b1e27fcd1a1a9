/*
 * Gives typed, direct access to the views of the item_link_apply layout, so callers can fill a row
 * without searching the view tree again. inflate builds the layout and hands its root to bind. A
 * caller with an existing root view calls bind directly. bind looks up thirteen child views by ID
 * in a fixed order and throws a NullPointerException naming the first one absent. Only when all
 * are found does it pass them to the private constructor. Every field is final, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.PrenticeTextView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class ItemLinkApplyBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to RelativeLayout, so a root of any other
   * type never reaches this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Found with findViewById, which also checks the root itself, so this is the same object as
   * rootView if the root carries this ID.
   */
  @NonNull
  public final RelativeLayout itemLinkApply;

  @NonNull
  public final NobleLevelView nobleLevel;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final PrenticeTextView tvPrentice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UserLevelView userLevel;

  @NonNull
  public final UserPlateView userPlate;

  @NonNull
  public final UserVerifyView userVerify;

  /**
   * Typed as plain View, so only the generic View API (visibility, layout params) is available on
   * it without a cast.
   */
  @NonNull
  public final View viewBottom;

  /**
   * Private, so bind is the only way to get a binding, and bind passes only views it has already
   * checked for null.
   */
  private ItemLinkApplyBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionButton,
      @NonNull UserAvatarView avatar, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout itemLinkApply, @NonNull NobleLevelView nobleLevel,
      @NonNull TextView subTitle, @NonNull TextView timeText, @NonNull PrenticeTextView tvPrentice,
      @NonNull TextView tvTitle, @NonNull UserLevelView userLevel, @NonNull UserPlateView userPlate,
      @NonNull UserVerifyView userVerify, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.itemLinkApply = itemLinkApply;
    this.nobleLevel = nobleLevel;
    this.subTitle = subTitle;
    this.timeText = timeText;
    this.tvPrentice = tvPrentice;
    this.tvTitle = tvTitle;
    this.userLevel = userLevel;
    this.userPlate = userPlate;
    this.userVerify = userVerify;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent, while
    // parent still supplies layout params. bind therefore always receives the root it expects, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_link_apply, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkApplyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the ID of the
    // lookup that failed.
    int id;
    // Each break skips the constructor call and lands on the error path. The block itself can only
    // end in a return or a break.
    missingId: {
      id = 2131296399;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131297081;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131297276;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297293;
      RelativeLayout itemLinkApply = rootView.findViewById(id);
      if (itemLinkApply == null) {
        break missingId;
      }

      id = 2131297583;
      NobleLevelView nobleLevel = rootView.findViewById(id);
      if (nobleLevel == null) {
        break missingId;
      }

      id = 2131298298;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = 2131298300;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131298365;
      PrenticeTextView tvPrentice = rootView.findViewById(id);
      if (tvPrentice == null) {
        break missingId;
      }

      id = 2131298398;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131298457;
      UserLevelView userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      id = 2131298482;
      UserPlateView userPlate = rootView.findViewById(id);
      if (userPlate == null) {
        break missingId;
      }

      id = 2131298526;
      UserVerifyView userVerify = rootView.findViewById(id);
      if (userVerify == null) {
        break missingId;
      }

      id = 2131298532;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast assumes rootView is a RelativeLayout. Any other view type throws
      // ClassCastException here, even though every child lookup succeeded.
      return new ItemLinkApplyBinding((RelativeLayout) rootView, actionButton, avatar,
          contentLayout, itemLinkApply, nobleLevel, subTitle, timeText, tvPrentice, tvTitle,
          userLevel, userPlate, userVerify, viewBottom);
    }
    // id still holds the ID of the lookup that returned null. For example, if actionButton is
    // found but avatar is not, only the avatar's resource name is reported. getResourceName throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
