/*
 * Holds direct references to forty child views of one inflated layout whose root is a
 * RelativeLayout, so callers reach each view by field instead of searching the tree. inflate
 * builds the hierarchy from a layout resource, optionally attaches it to a parent, and hands the
 * root to bind. bind looks up every child by resource ID in a fixed order and constructs the
 * object only after all forty are found. If any lookup returns null, bind stops there and throws a
 * NullPointerException naming that view's resource ID, so no instance ever has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.SexAgeTextView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * All fields are final and set once there, so a binding never changes after creation.
 */
public final class FragmentMiniCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the root cannot be reassigned by callers and is
   * always the view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so bind does no cast for it and accepts a view of any class at its
   * ID.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final SimpleDraweeView badgeImage;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView heightText;

  /**
   * An ImageView rather than a SimpleDraweeView like the other image fields, so bind's cast for
   * this ID only needs an ImageView or a subclass.
   */
  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final SimpleDraweeView iconImage;

  /**
   * A custom view class; bind's cast requires the view at this ID to be a UserVerifyView or a
   * subclass, or the cast throws ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final UserVerifyView verifyView;

  @NonNull
  public final LinearLayout actionRowLayout;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final LinearLayout infoRowLayout;

  @NonNull
  public final LinearLayout ribbonLayout;

  @NonNull
  public final RelativeLayout sideLayout;

  @NonNull
  public final SimpleDraweeView coverImage;

  /**
   * Like dividerLine, typed as plain View, so no class is required of the view at this ID.
   */
  @NonNull
  public final View spacerView;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final NobleLevelView nobleView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView hobbyText;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final TextView jobText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView onlineText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final SexAgeTextView sexAgeView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final UserPlateView plateView;

  /**
   * Only stores its arguments, with no null checks, because bind has already rejected every null
   * lookup. Many parameters share the type TextView or LinearLayout, so passing two of them in
   * swapped positions would compile and silently store views under the wrong fields.
   */
  private FragmentMiniCardBinding(@NonNull RelativeLayout rootView, @NonNull View dividerLine,
      @NonNull LinearLayout actionContainer, @NonNull SimpleDraweeView badgeImage,
      @NonNull TextView cityText, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView countText, @NonNull RelativeLayout footerLayout,
      @NonNull RelativeLayout leftPanel, @NonNull SimpleDraweeView bannerImage,
      @NonNull TextView distanceText, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView heightText, @NonNull ImageView flagImage, @NonNull SimpleDraweeView iconImage,
      @NonNull UserVerifyView verifyView, @NonNull LinearLayout actionRowLayout,
      @NonNull LinearLayout detailLayout, @NonNull RelativeLayout rightPanel,
      @NonNull LinearLayout infoRowLayout, @NonNull LinearLayout ribbonLayout,
      @NonNull RelativeLayout sideLayout, @NonNull SimpleDraweeView coverImage,
      @NonNull View spacerView, @NonNull LinearLayout tagLayout,
      @NonNull NobleLevelView nobleView, @NonNull UserAvatarView avatarView,
      @NonNull TextView hobbyText, @NonNull TextView incomeText, @NonNull TextView jobText,
      @NonNull TextView nicknameText, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TextView onlineText, @NonNull TextView priceText,
      @NonNull TextView signatureText, @NonNull SexAgeTextView sexAgeView,
      @NonNull TextView statusText, @NonNull TextView timeText,
      @NonNull UserLevelView levelView, @NonNull UserPlateView plateView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.actionContainer = actionContainer;
    this.badgeImage = badgeImage;
    this.cityText = cityText;
    this.bottomLayout = bottomLayout;
    this.countText = countText;
    this.footerLayout = footerLayout;
    this.leftPanel = leftPanel;
    this.bannerImage = bannerImage;
    this.distanceText = distanceText;
    this.headerLayout = headerLayout;
    this.heightText = heightText;
    this.flagImage = flagImage;
    this.iconImage = iconImage;
    this.verifyView = verifyView;
    this.actionRowLayout = actionRowLayout;
    this.detailLayout = detailLayout;
    this.rightPanel = rightPanel;
    this.infoRowLayout = infoRowLayout;
    this.ribbonLayout = ribbonLayout;
    this.sideLayout = sideLayout;
    this.coverImage = coverImage;
    this.spacerView = spacerView;
    this.tagLayout = tagLayout;
    this.nobleView = nobleView;
    this.avatarView = avatarView;
    this.hobbyText = hobbyText;
    this.incomeText = incomeText;
    this.jobText = jobText;
    this.nicknameText = nicknameText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.onlineText = onlineText;
    this.priceText = priceText;
    this.signatureText = signatureText;
    this.sexAgeView = sexAgeView;
    this.statusText = statusText;
    this.timeText = timeText;
    this.levelView = levelView;
    this.plateView = plateView;
  }

  /**
   * Returns the covariant RelativeLayout type instead of View, so callers get the root's real
   * class without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with
   * false, parent may be null.
   */
  @NonNull
  public static FragmentMiniCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned View is the layout's own root rather than
    // parent, which is what bind needs to search. parent is still passed so the root's layout
    // params are generated against it.
    View root = inflater.inflate(2131493128, parent, false);
    // Attaching by hand keeps root pointing at the inflated layout, matching what LayoutInflater
    // would have attached but without losing the reference.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw here, after the view may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout holding every listed child; any failing lookup ends
   * the method with an exception and never returns null.
   */
  @NonNull
  public static FragmentMiniCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Every successful path returns from inside this block, so leaving it can only happen through
    // a break, and that means some view was not found.
    missingId: {
      id = 2131296328;
      // findViewById searches rootView and all its descendants, so a child may sit at any depth in
      // the layout.
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }
      // This ID is read from the imported R class by name rather than written as a literal; the
      // lookup and null check behave the same as for the other views.
      id = R.id.action_container;
      LinearLayout actionContainer = (LinearLayout) rootView.findViewById(id);
      if (actionContainer == null) {
        break missingId;
      }
      id = 2131296548;
      // The cast is checked before the null test, so a view of the wrong class throws
      // ClassCastException, while an absent view yields null and goes to the break.
      SimpleDraweeView badgeImage = (SimpleDraweeView) rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }
      id = 2131296561;
      // Example of the stop-at-first-missing rule: if no view has this ID, id still holds it at
      // the break, the exception names this view, and none of the later lookups run.
      TextView cityText = (TextView) rootView.findViewById(id);
      if (cityText == null) {
        break missingId;
      }
      id = 2131296571;
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      id = 2131296589;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }
      id = 2131296871;
      RelativeLayout footerLayout = (RelativeLayout) rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }
      id = 2131296900;
      RelativeLayout leftPanel = (RelativeLayout) rootView.findViewById(id);
      if (leftPanel == null) {
        break missingId;
      }
      id = 2131296928;
      SimpleDraweeView bannerImage = (SimpleDraweeView) rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }
      id = 2131296929;
      TextView distanceText = (TextView) rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }
      id = 2131296930;
      ConstraintLayout headerLayout = (ConstraintLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      id = 2131296934;
      TextView heightText = (TextView) rootView.findViewById(id);
      if (heightText == null) {
        break missingId;
      }
      id = 2131297093;
      ImageView flagImage = (ImageView) rootView.findViewById(id);
      if (flagImage == null) {
        break missingId;
      }
      id = 2131297097;
      SimpleDraweeView iconImage = (SimpleDraweeView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }
      id = 2131297099;
      // The cast requires the view at this ID to be a UserVerifyView or a subclass.
      UserVerifyView verifyView = (UserVerifyView) rootView.findViewById(id);
      if (verifyView == null) {
        break missingId;
      }
      id = 2131297280;
      LinearLayout actionRowLayout = (LinearLayout) rootView.findViewById(id);
      if (actionRowLayout == null) {
        break missingId;
      }
      id = 2131297287;
      LinearLayout detailLayout = (LinearLayout) rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }
      id = 2131297451;
      RelativeLayout rightPanel = (RelativeLayout) rootView.findViewById(id);
      if (rightPanel == null) {
        break missingId;
      }
      id = 2131297517;
      LinearLayout infoRowLayout = (LinearLayout) rootView.findViewById(id);
      if (infoRowLayout == null) {
        break missingId;
      }
      id = 2131297518;
      LinearLayout ribbonLayout = (LinearLayout) rootView.findViewById(id);
      if (ribbonLayout == null) {
        break missingId;
      }
      id = 2131297519;
      RelativeLayout sideLayout = (RelativeLayout) rootView.findViewById(id);
      if (sideLayout == null) {
        break missingId;
      }
      id = 2131297520;
      SimpleDraweeView coverImage = (SimpleDraweeView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }
      id = 2131297521;
      // No cast here, so only presence is checked for this view.
      View spacerView = rootView.findViewById(id);
      if (spacerView == null) {
        break missingId;
      }
      id = 2131297522;
      LinearLayout tagLayout = (LinearLayout) rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }
      id = 2131297583;
      NobleLevelView nobleView = (NobleLevelView) rootView.findViewById(id);
      if (nobleView == null) {
        break missingId;
      }
      id = 2131298016;
      // A custom avatar class; the view at this ID must be a UserAvatarView or a subclass.
      UserAvatarView avatarView = (UserAvatarView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }
      id = 2131298295;
      TextView hobbyText = (TextView) rootView.findViewById(id);
      if (hobbyText == null) {
        break missingId;
      }
      id = 2131298301;
      TextView incomeText = (TextView) rootView.findViewById(id);
      if (incomeText == null) {
        break missingId;
      }
      id = 2131298331;
      TextView jobText = (TextView) rootView.findViewById(id);
      if (jobText == null) {
        break missingId;
      }
      id = 2131298340;
      TextView nicknameText = (TextView) rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }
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
      id = 2131298352;
      TextView onlineText = (TextView) rootView.findViewById(id);
      if (onlineText == null) {
        break missingId;
      }
      id = 2131298358;
      TextView priceText = (TextView) rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }
      id = 2131298377;
      TextView signatureText = (TextView) rootView.findViewById(id);
      if (signatureText == null) {
        break missingId;
      }
      id = 2131298378;
      // The view must be a SexAgeTextView, not just any TextView, for this cast to succeed.
      SexAgeTextView sexAgeView = (SexAgeTextView) rootView.findViewById(id);
      if (sexAgeView == null) {
        break missingId;
      }
      id = 2131298381;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }
      id = 2131298396;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }
      id = 2131298457;
      UserLevelView levelView = (UserLevelView) rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }
      id = 2131298482;
      // This is the last lookup, so when it succeeds id is no longer needed and the block returns
      // below.
      UserPlateView plateView = (UserPlateView) rootView.findViewById(id);
      if (plateView == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only at this point, so a non-RelativeLayout root with
      // all children present still throws ClassCastException. The arguments are positional and
      // must follow the constructor's parameter order exactly.
      return new FragmentMiniCardBinding((RelativeLayout) rootView, dividerLine,
          actionContainer, badgeImage, cityText, bottomLayout, countText, footerLayout, leftPanel,
          bannerImage, distanceText, headerLayout, heightText, flagImage, iconImage, verifyView,
          actionRowLayout, detailLayout, rightPanel, infoRowLayout, ribbonLayout, sideLayout,
          coverImage, spacerView, tagLayout, nobleView, avatarView, hobbyText, incomeText,
          jobText, nicknameText, subtitleText, titleText, onlineText, priceText, signatureText,
          sexAgeView, statusText, timeText, levelView, plateView);
    }
    // Reached only through a break. getResourceName turns the saved ID into its package:type/name
    // form for the message, and it throws Resources.NotFoundException if the ID is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown deliberately, so callers see the name of the first missing
    // view instead of a failure later when a null field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
