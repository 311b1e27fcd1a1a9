/*
 * Binds the views of the item_party_link_apply layout to typed final fields, so callers can read
 * them without their own findViewById calls. A binding comes either from inflate, which inflates
 * the layout and hands its root to bind, or from bind on a root the caller already inflated. bind
 * looks up thirteen views in a fixed order and stops at the first one it cannot find, throwing
 * with that view's resource name. Once a binding exists, every field is non-null. The root must be
 * a RelativeLayout, since bind casts it.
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

public final class ItemPartyLinkApplyBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the layout's top-level
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView applyContent;

  @NonNull
  public final TextView applyTime;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final LinearLayout bgChild;

  @NonNull
  public final LinearLayout convertAreaLl;

  @NonNull
  public final NobleLevelView nobleLevel;

  @NonNull
  public final TextView radioContest;

  @NonNull
  public final TextView rejectLinkBtn;

  @NonNull
  public final PrenticeTextView textVPrentice;

  @NonNull
  public final UserLevelView userLevelView;

  @NonNull
  public final UserPlateView userPlate;

  @NonNull
  public final UserVerifyView userRealMan;

  @NonNull
  public final View vIcon;

  /**
   * Private, so instances come only from bind after it has checked every view for null; the
   * constructor only stores the references.
   */
  private ItemPartyLinkApplyBinding(@NonNull RelativeLayout rootView, @NonNull TextView applyContent,
      @NonNull TextView applyTime, @NonNull UserAvatarView avatar, @NonNull LinearLayout bgChild,
      @NonNull LinearLayout convertAreaLl, @NonNull NobleLevelView nobleLevel,
      @NonNull TextView radioContest, @NonNull TextView rejectLinkBtn,
      @NonNull PrenticeTextView textVPrentice, @NonNull UserLevelView userLevelView,
      @NonNull UserPlateView userPlate, @NonNull UserVerifyView userRealMan, @NonNull View vIcon) {
    this.rootView = rootView;
    this.applyContent = applyContent;
    this.applyTime = applyTime;
    this.avatar = avatar;
    this.bgChild = bgChild;
    this.convertAreaLl = convertAreaLl;
    this.nobleLevel = nobleLevel;
    this.radioContest = radioContest;
    this.rejectLinkBtn = rejectLinkBtn;
    this.textVPrentice = textVPrentice;
    this.userLevelView = userLevelView;
    this.userPlate = userPlate;
    this.userRealMan = userRealMan;
    this.vIcon = vIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartyLinkApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the layout root. With true it would return parent, and bind
    // would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.item_party_link_apply, parent, false);
    // Attaching is a separate addView call, so with attachToParent true the parent must be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws NullPointerException if any required id is absent from the inflated tree, so
    // this class and the layout must change together.
    return bind(root);
  }

  @NonNull
  public static ItemPartyLinkApplyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported by name if it is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below it. The success path
    // returns from inside the block, so the code after the block runs only on failure.
    missingId: {
      id = R.id.applyContent;
      // findViewById searches rootView and its descendants. A view that exists under this id but
      // has a different type fails the cast with ClassCastException, not with the missing-view
      // message.
      TextView applyContent = (TextView) rootView.findViewById(id);
      if (applyContent == null) {
        break missingId;
      }

      id = R.id.applyTime;
      TextView applyTime = (TextView) rootView.findViewById(id);
      if (applyTime == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = (UserAvatarView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg_child;
      LinearLayout bgChild = (LinearLayout) rootView.findViewById(id);
      if (bgChild == null) {
        break missingId;
      }

      id = R.id.convertAreaLl;
      LinearLayout convertAreaLl = (LinearLayout) rootView.findViewById(id);
      if (convertAreaLl == null) {
        break missingId;
      }

      id = R.id.nobleLevel;
      NobleLevelView nobleLevel = (NobleLevelView) rootView.findViewById(id);
      if (nobleLevel == null) {
        break missingId;
      }

      id = R.id.radioContest;
      TextView radioContest = (TextView) rootView.findViewById(id);
      if (radioContest == null) {
        break missingId;
      }

      id = R.id.rejectLinkBtn;
      TextView rejectLinkBtn = (TextView) rootView.findViewById(id);
      if (rejectLinkBtn == null) {
        break missingId;
      }

      id = R.id.textVPrentice;
      PrenticeTextView textVPrentice = (PrenticeTextView) rootView.findViewById(id);
      if (textVPrentice == null) {
        break missingId;
      }

      id = R.id.userLevelView;
      UserLevelView userLevelView = (UserLevelView) rootView.findViewById(id);
      if (userLevelView == null) {
        break missingId;
      }

      id = R.id.user_plate;
      UserPlateView userPlate = (UserPlateView) rootView.findViewById(id);
      if (userPlate == null) {
        break missingId;
      }

      id = R.id.user_real_man;
      UserVerifyView userRealMan = (UserVerifyView) rootView.findViewById(id);
      if (userRealMan == null) {
        break missingId;
      }

      id = R.id.v_icon;
      // Kept as a plain View, so no cast is applied and any view type with id v_icon is accepted.
      View vIcon = rootView.findViewById(id);
      if (vIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. It runs only after all thirteen lookups
      // succeed, so a wrong root type shows up here as ClassCastException.
      return new ItemPartyLinkApplyBinding((RelativeLayout) rootView, applyContent, applyTime,
          avatar, bgChild, convertAreaLl, nobleLevel, radioContest, rejectLinkBtn, textVPrentice,
          userLevelView, userPlate, userRealMan, vIcon);
    }
    // getResourceName gives the id in package:type/name form, for example
    // com.alvevo.wedding:id/avatar. The message then names the layout entry rather than an
    // opaque int.
    String missingId = rootView.getResources().getResourceName(id);
    // Later lookups never run after a break, so only the first missing view in this order is
    // reported. For example, if user_plate and v_icon are both absent, the message names
    // user_plate only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
