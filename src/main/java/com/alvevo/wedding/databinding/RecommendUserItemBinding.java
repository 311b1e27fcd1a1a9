/*
 * Binds the recommend_user_item layout, rooted in a ConstraintLayout, to seventeen typed child
 * views. These are tag, info and header containers, a horizontal scroller, name, avatar, noble,
 * level and verify views, three photo drawees and five info texts. inflate builds the tree without
 * attaching it, adds it to the parent only when asked, and hands the root to bind. bind resolves
 * each view by id in field order and stops at the first one missing, reporting its resource name.
 * Otherwise it passes all seventeen views plus the root to the private constructor, in the
 * parameter order that constructor declares.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class RecommendUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView nameText;

  /**
   * Read from the userAvatarView id rather than an avatarView id, so the field name and the layout
   * id differ.
   */
  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final SimpleDraweeView photo1;

  @NonNull
  public final SimpleDraweeView photo2;

  @NonNull
  public final SimpleDraweeView photo3;

  @NonNull
  public final TextView infoText1;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView infoText3;

  @NonNull
  public final TextView infoText4;

  @NonNull
  public final TextView infoText5;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final UserVerifyView verifyView;

  /**
   * Many neighbouring parameters share a type, such as the three SimpleDraweeView photos and the
   * five TextView infos. A swapped argument in bind would still compile and bind the wrong view.
   */
  private RecommendUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout tagContainer, @NonNull HorizontalScrollView scrollView,
      @NonNull LinearLayout infoContainer, @NonNull NobleLevelView nobleLevelView,
      @NonNull RelativeLayout headerContainer, @NonNull TextView nameText,
      @NonNull UserAvatarView avatarView, @NonNull SimpleDraweeView photo1,
      @NonNull SimpleDraweeView photo2, @NonNull SimpleDraweeView photo3,
      @NonNull TextView infoText1, @NonNull TextView infoText2, @NonNull TextView infoText3,
      @NonNull TextView infoText4, @NonNull TextView infoText5, @NonNull UserLevelView levelView,
      @NonNull UserVerifyView verifyView) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
    this.scrollView = scrollView;
    this.infoContainer = infoContainer;
    this.nobleLevelView = nobleLevelView;
    this.headerContainer = headerContainer;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.photo3 = photo3;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.infoText4 = infoText4;
    this.infoText5 = infoText5;
    this.levelView = levelView;
    this.verifyView = verifyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can give the root layout params suited to it.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.recommend_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendUserItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order. If the layout has photo1 and photo2 but no photo3, nine checks
    // pass and the tenth breaks out with id equal to R.id.photo3.
    missingId: {
      id = R.id.tagContainer;
      LinearLayout tagContainer = (LinearLayout) rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The scroller must be a HorizontalScrollView. A view of another type under this id throws
      // ClassCastException rather than taking the missing-view path.
      HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = (LinearLayout) rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.nobleLevelView;
      NobleLevelView nobleLevelView = (NobleLevelView) rootView.findViewById(id);
      if (nobleLevelView == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      RelativeLayout headerContainer = (RelativeLayout) rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      UserAvatarView avatarView = (UserAvatarView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.photo1;
      SimpleDraweeView photo1 = (SimpleDraweeView) rootView.findViewById(id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.photo2;
      SimpleDraweeView photo2 = (SimpleDraweeView) rootView.findViewById(id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.photo3;
      SimpleDraweeView photo3 = (SimpleDraweeView) rootView.findViewById(id);
      if (photo3 == null) {
        break missingId;
      }

      id = R.id.infoText1;
      TextView infoText1 = (TextView) rootView.findViewById(id);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.infoText2;
      TextView infoText2 = (TextView) rootView.findViewById(id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.infoText3;
      TextView infoText3 = (TextView) rootView.findViewById(id);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.infoText4;
      TextView infoText4 = (TextView) rootView.findViewById(id);
      if (infoText4 == null) {
        break missingId;
      }

      id = R.id.infoText5;
      TextView infoText5 = (TextView) rootView.findViewById(id);
      if (infoText5 == null) {
        break missingId;
      }

      id = R.id.levelView;
      // The level, verify and noble views are app classes, so these casts need the layout to
      // declare those exact classes or subclasses of them.
      UserLevelView levelView = (UserLevelView) rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.verifyView;
      UserVerifyView verifyView = (UserVerifyView) rootView.findViewById(id);
      if (verifyView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The root must be a ConstraintLayout
      // for this cast to succeed.
      return new RecommendUserItemBinding((ConstraintLayout) rootView, tagContainer, scrollView,
          infoContainer, nobleLevelView, headerContainer, nameText, avatarView, photo1, photo2,
          photo3, infoText1, infoText2, infoText3, infoText4, infoText5, levelView, verifyView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, such
    // as the name of R.id.photo3 in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
