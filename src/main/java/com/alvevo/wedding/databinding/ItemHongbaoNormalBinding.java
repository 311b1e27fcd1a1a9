/*
 * Binds the item_hongbao_normal layout to a holder for its RelativeLayout root and eleven child
 * views. These include two text views, two LinearLayout containers and several custom views from
 * the user and avatar packages. inflate builds the tree and passes it to bind, which checks each
 * ID in turn. The first missing one ends the search with a NullPointerException naming it, so the
 * private constructor runs only when all eleven are found and no field of an instance is null.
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

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.GenderAgeView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

/**
 * Every field is final and assigned once, so a binding refers to a single inflated tree for its
 * whole life.
 */
public final class ItemHongbaoNormalBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView blessingText;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final NobleLevelView nobleLevel;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final UserLevelView userLevel;

  @NonNull
  public final UserPlateView userPlate;

  @NonNull
  public final UserVerifyView userVerify;

  @NonNull
  public final GenderAgeView genderAge;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ItemHongbaoNormalBinding(@NonNull RelativeLayout rootView, @NonNull TextView amountText,
      @NonNull TextView blessingText, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull NobleLevelView nobleLevel,
      @NonNull UserAvatarView avatar, @NonNull TextView nameText, @NonNull UserLevelView userLevel,
      @NonNull UserPlateView userPlate, @NonNull UserVerifyView userVerify,
      @NonNull GenderAgeView genderAge) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.blessingText = blessingText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.nobleLevel = nobleLevel;
    this.avatar = avatar;
    this.nameText = nameText;
    this.userLevel = userLevel;
    this.userPlate = userPlate;
    this.userVerify = userVerify;
    this.genderAge = genderAge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHongbaoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, and parent supplies layout parameters only. If attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_hongbao_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHongbaoNormalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A break jumps past the return to the error path, leaving id at the failed lookup. For
    // example, if amount_text and blessing_text are present but left_layout is not, id holds
    // R.id.left_layout, and the lookups from right_layout onward never run.
    missingId: {
      id = R.id.amount_text;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.blessing_text;
      TextView blessingText = rootView.findViewById(id);
      if (blessingText == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      // findViewById searches only within rootView's subtree. The same ID names used by other
      // layouts, such as noble_level or avatar, resolve to this item's own views.
      id = R.id.noble_level;
      NobleLevelView nobleLevel = rootView.findViewById(id);
      if (nobleLevel == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.user_level;
      UserLevelView userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_plate;
      UserPlateView userPlate = rootView.findViewById(id);
      if (userPlate == null) {
        break missingId;
      }

      id = R.id.user_verify;
      UserVerifyView userVerify = rootView.findViewById(id);
      if (userVerify == null) {
        break missingId;
      }

      id = R.id.gender_age;
      GenderAgeView genderAge = rootView.findViewById(id);
      if (genderAge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all
      // eleven lookups succeed.
      return new ItemHongbaoNormalBinding((RelativeLayout) rootView, amountText, blessingText,
          leftLayout, rightLayout, nobleLevel, avatar, nameText, userLevel, userPlate, userVerify,
          genderAge);
    }
    // The resource name, not the int ID, goes into the message, so the failing view can be found
    // in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
