/*
 * Binds the item_single_group layout's views to final typed fields. A binding comes either from
 * inflate, which inflates that layout and passes its root to bind, or from bind on a root the
 * caller already has. bind looks up twelve views in a fixed order and throws NullPointerException
 * with the resource name of the first one missing, so every field is non-null once a binding
 * exists. The root must be a RelativeLayout, because bind casts it.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ItemSingleGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout bgChild;

  @NonNull
  public final LinearLayout convertAreaLl;

  @NonNull
  public final NobleLevelView nobleLevel;

  /**
   * Filled from the view with id iv_avatar, whose name differs from the field name; look for
   * iv_avatar when changing the layout.
   */
  @NonNull
  public final UserAvatarView party;

  @NonNull
  public final TextView partyContent;

  @NonNull
  public final TextView partyTime;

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
   * Private, so instances come only from bind after every lookup has passed. The arguments arrive
   * in the same order bind finds the views.
   */
  private ItemSingleGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout bgChild, @NonNull LinearLayout convertAreaLl,
      @NonNull NobleLevelView nobleLevel, @NonNull UserAvatarView party,
      @NonNull TextView partyContent, @NonNull TextView partyTime,
      @NonNull PrenticeTextView textVPrentice, @NonNull UserLevelView userLevelView,
      @NonNull UserPlateView userPlate, @NonNull UserVerifyView userRealMan, @NonNull View vIcon) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bgChild = bgChild;
    this.convertAreaLl = convertAreaLl;
    this.nobleLevel = nobleLevel;
    this.party = party;
    this.partyContent = partyContent;
    this.partyTime = partyTime;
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
  public static ItemSingleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies parent's LayoutParams to the root, while
    // the call still returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_single_group, parent, false);
    // Attaching is a separate addView call, so a true flag with a null parent fails on that call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleGroupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported by name if it is missing.
    int id;
    // A null from any lookup jumps past the return to the throw after this block; control reaches
    // that throw only through such a jump.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) rootView.findViewById(id);
      if (arrow == null) {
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

      // Because the id name differs from the field name, a failure here is reported under
      // iv_avatar, not under a party name.
      id = R.id.iv_avatar;
      UserAvatarView party = (UserAvatarView) rootView.findViewById(id);
      if (party == null) {
        break missingId;
      }

      id = R.id.party_content;
      TextView partyContent = (TextView) rootView.findViewById(id);
      if (partyContent == null) {
        break missingId;
      }

      id = R.id.party_time;
      TextView partyTime = (TextView) rootView.findViewById(id);
      if (partyTime == null) {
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
      // Kept as a plain View, so no cast applies and any view type with id v_icon passes.
      View vIcon = rootView.findViewById(id);
      if (vIcon == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all twelve lookups succeed, so a wrong root
      // type appears as ClassCastException rather than as the missing-view message.
      return new ItemSingleGroupBinding((RelativeLayout) rootView, arrow, bgChild, convertAreaLl,
          nobleLevel, party, partyContent, partyTime, textVPrentice, userLevelView, userPlate,
          userRealMan, vIcon);
    }
    // Only the first missing view in lookup order is named. For example, if party_content and
    // party_time are both absent, the message names party_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
