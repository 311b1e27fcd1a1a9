/*
 * Binds nine required children of a ConstraintLayout root: a LinearLayout, noble-level, sex/age,
 * avatar and user-level views, three TextViews and a plain View. inflate creates the tree
 * detached, adds it to parent only when asked, and passes the root to bind. bind looks each child
 * up by id and builds the instance only when none is missing; otherwise it throws with the missing
 * view's resource name.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.SexAgeTextView;
import com.alvevo.wedding.user.ui.UserLevelView;

public final class LayoutSearchResultItemBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout, so getRoot hands callers the concrete root type
   * directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final NobleLevelView nobleView;

  @NonNull
  public final SexAgeTextView sexAgeText;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView nameText;

  /**
   * Held as a plain View; callers needing a subclass API must cast it themselves.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final UserLevelView levelView;

  private LayoutSearchResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout, @NonNull NobleLevelView nobleView,
      @NonNull SexAgeTextView sexAgeText, @NonNull UserAvatarView avatarView,
      @NonNull TextView nameText, @NonNull View dividerView, @NonNull TextView signText,
      @NonNull TextView distanceText, @NonNull UserLevelView levelView) {
    this.rootView = rootView;
    this.layout = layout;
    this.nobleView = nobleView;
    this.sexAgeText = sexAgeText;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.dividerView = dividerView;
    this.signText = signText;
    this.distanceText = distanceText;
    this.levelView = levelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout's root; parent, when given, only shapes layout
    // params unless attachToParent is true, in which case parent must be non-null for the addView
    // below.
    View root = inflater.inflate(2131493310, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups follow field order and stop at the first null. For example, if sexAgeText is found
    // but the avatar lookup returns null, id already holds the avatar's id and the five later
    // views are never searched.
    missingId: {
      id = 2131297294;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = 2131297583;
      NobleLevelView nobleView = rootView.findViewById(id);
      if (nobleView == null) {
        break missingId;
      }

      id = 2131298051;
      SexAgeTextView sexAgeText = rootView.findViewById(id);
      if (sexAgeText == null) {
        break missingId;
      }

      id = 2131298052;
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131298065;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131298070;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131298071;
      TextView signText = rootView.findViewById(id);
      if (signText == null) {
        break missingId;
      }

      id = 2131298074;
      TextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      id = 2131298457;
      UserLevelView levelView = rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }

      // All nine children were found by this point. The cast requires bind's argument to be a
      // ConstraintLayout, and another root type throws ClassCastException.
      return new LayoutSearchResultItemBinding((ConstraintLayout) rootView, layout, nobleView,
          sexAgeText, avatarView, nameText, dividerView, signText, distanceText, levelView);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
