/*
 * Binds the item_hongbao_topuser layout to a holder for its ConstraintLayout root, an avatar and
 * two text views. inflate builds the tree and hands it to bind, which throws with the missing
 * view's resource name if any of the three is absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;

public final class ItemHongbaoTopuserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView moneyText;

  private ItemHongbaoTopuserBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAvatarView avatar, @NonNull TextView nameText, @NonNull TextView moneyText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.moneyText = moneyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHongbaoTopuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. With attachToParent true, a null parent fails at the
    // addView call.
    View root = inflater.inflate(R.layout.item_hongbao_topuser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHongbaoTopuserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Field names differ from the layout IDs here: avatar is found under top_user_avatar and
      // nameText under top_user_name. Renaming those IDs in the layout means changing these
      // lookups too, or bind throws.
      id = R.id.top_user_avatar;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.top_user_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.money_text;
      TextView moneyText = rootView.findViewById(id);
      if (moneyText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemHongbaoTopuserBinding((ConstraintLayout) rootView, avatar, nameText,
          moneyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
