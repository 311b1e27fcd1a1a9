/*
 * Gives typed access to the ten child views of the item_online_user layout under a RelativeLayout
 * root. inflate builds the tree without attaching it, attaches it on request, and then calls bind.
 * bind looks up each child by ID in ascending order and throws a NullPointerException naming the
 * first one missing. Only when all are present does it call the private constructor, so no public
 * field of a binding is ever null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemOnlineUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NobleLevelView nobleLevel;

  @NonNull
  public final UserAvatarView onlineUserAvatar;

  @NonNull
  public final TextView onlineUserName;

  @NonNull
  public final TextView onlineUserSex;

  @NonNull
  public final TextView onlineUserStatus;

  /**
   * PrenticeTextView comes from the baseui widget package rather than this app's user.ui package,
   * so changes to that class affect this row too.
   */
  @NonNull
  public final PrenticeTextView prentice;

  @NonNull
  public final UserLevelView userLevel;

  @NonNull
  public final UserPlateView userPlate;

  @NonNull
  public final UserVerifyView userVerify;

  /**
   * Typed as plain View, so only generic View calls (visibility, layout params) work on it without
   * a cast.
   */
  @NonNull
  public final View viewBottom;

  /**
   * Private, so bind is the only path to an instance, and bind passes only views it has checked
   * for null.
   */
  private ItemOnlineUserBinding(@NonNull RelativeLayout rootView,
      @NonNull NobleLevelView nobleLevel, @NonNull UserAvatarView onlineUserAvatar,
      @NonNull TextView onlineUserName, @NonNull TextView onlineUserSex,
      @NonNull TextView onlineUserStatus, @NonNull PrenticeTextView prentice,
      @NonNull UserLevelView userLevel, @NonNull UserPlateView userPlate,
      @NonNull UserVerifyView userVerify, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.nobleLevel = nobleLevel;
    this.onlineUserAvatar = onlineUserAvatar;
    this.onlineUserName = onlineUserName;
    this.onlineUserSex = onlineUserSex;
    this.onlineUserStatus = onlineUserStatus;
    this.prentice = prentice;
    this.userLevel = userLevel;
    this.userPlate = userPlate;
    this.userVerify = userVerify;
    this.viewBottom = viewBottom;
  }

  /**
   * Returns the RelativeLayout captured by bind, the view to attach to a parent or hand to a list
   * holder.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not parent, while parent still provides layout
    // params. bind depends on receiving that root for its cast.
    View root = inflater.inflate(R.layout.item_online_user, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineUserBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path can still read the ID that failed.
    int id;
    // A break from any check below skips the return and jumps to the error path. The block exits
    // only through the return or a break.
    missingId: {
      // nobleLevel is checked first, so if it and onlineUserAvatar are both absent only
      // nobleLevel's ID is reported.
      id = 2131297583;
      NobleLevelView nobleLevel = rootView.findViewById(id);
      if (nobleLevel == null) {
        break missingId;
      }

      id = 2131298016;
      UserAvatarView onlineUserAvatar = rootView.findViewById(id);
      if (onlineUserAvatar == null) {
        break missingId;
      }

      id = 2131298319;
      TextView onlineUserName = rootView.findViewById(id);
      if (onlineUserName == null) {
        break missingId;
      }

      id = 2131298342;
      TextView onlineUserSex = rootView.findViewById(id);
      if (onlineUserSex == null) {
        break missingId;
      }

      id = 2131298358;
      TextView onlineUserStatus = rootView.findViewById(id);
      if (onlineUserStatus == null) {
        break missingId;
      }

      id = 2131298365;
      PrenticeTextView prentice = rootView.findViewById(id);
      if (prentice == null) {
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

      // Casting to RelativeLayout throws ClassCastException for any other root type, even after
      // every child lookup has succeeded.
      return new ItemOnlineUserBinding((RelativeLayout) rootView, nobleLevel, onlineUserAvatar,
          onlineUserName, onlineUserSex, onlineUserStatus, prentice, userLevel, userPlate,
          userVerify, viewBottom);
    }
    // id holds the ID of the first lookup that returned null. For example, if the five views
    // before prentice are found but prentice is not, the message names only prentice's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
