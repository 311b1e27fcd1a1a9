/*
 * Holds references to four child views of a layout with a RelativeLayout root: a UserAvatarView, a
 * SimpleDraweeView and two TextViews. inflate creates the hierarchy and passes its root to bind.
 * bind finds each child by ID and throws a NullPointerException naming the first one that is
 * absent, so no field is ever null.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;

public final class FragmentMysticMinicardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private FragmentMysticMinicardBinding(@NonNull RelativeLayout rootView,
      @NonNull UserAvatarView avatarView, @NonNull SimpleDraweeView photoView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.photoView = photoView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMysticMinicardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view to parent by hand when asked, so parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(2131493129, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMysticMinicardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null. For example, a missing photo view leaves id at its ID, skips
    // both text lookups and reaches the throw below.
    missingId: {
      id = 2131297577;
      UserAvatarView avatarView = (UserAvatarView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }
      id = 2131297578;
      SimpleDraweeView photoView = (SimpleDraweeView) rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }
      // The same two text IDs are looked up by FragmentMiniCardBinding for its subtitleText and
      // titleText fields.
      id = 2131298341;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }
      id = 2131298351;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only here, so the layout root must be a RelativeLayout even when all four
      // children are found.
      return new FragmentMysticMinicardBinding((RelativeLayout) rootView, avatarView, photoView,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
