/*
 * Wraps one inflated layout in typed references to its CoordinatorLayout root and nineteen child
 * views, so callers use fields instead of repeated id lookups. Callers either inflate the layout
 * through one of the two inflate overloads or pass an existing root to bind. Both paths end in
 * bind, which finds every required view and either builds the instance or throws. The instance
 * holds no other state, and its fields cannot change once construction succeeds.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Instances can only come from bind, because the constructor is private, so every public view
 * field is final and non-null once an instance exists.
 */
public final class ActivityTopicDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to CoordinatorLayout, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView topicIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are positional and many share a type (five TextViews, three SimpleDraweeViews, and
   * two each of View, ImageView and ConstraintLayout), so swapping two of them in the call from
   * bind would still compile but attach fields to the wrong views.
   */
  private ActivityTopicDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView actionText, @NonNull AppBarLayout appBar,
      @NonNull SimpleDraweeView avatarImage, @NonNull SimpleDraweeView bannerImage,
      @NonNull RelativeLayout bottomBar, @NonNull View bottomDivider,
      @NonNull ConstraintLayout contentLayout, @NonNull SimpleDraweeView coverImage,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView countText,
      @NonNull View divider, @NonNull ConstraintLayout headerLayout, @NonNull ImageView shareIcon,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull TextView statusText,
      @NonNull ImageView topicIcon, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.bannerImage = bannerImage;
    this.bottomBar = bottomBar;
    this.bottomDivider = bottomDivider;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.collapsingToolbar = collapsingToolbar;
    this.countText = countText;
    this.divider = divider;
    this.headerLayout = headerLayout;
    this.shareIcon = shareIcon;
    this.tabStrip = tabStrip;
    this.statusText = statusText;
    this.topicIcon = topicIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root that was inflated or passed to bind, typed as CoordinatorLayout rather
   * than plain View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout parameters are not
   * resolved against any container, and the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly. When false,
   * parent is still passed to the inflater so the root gets layout parameters suited to that
   * container.
   */
  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here and done separately, because with attaching on the inflater
    // would return the parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(2131492955, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Finds each required child by id under rootView, and findViewById also checks rootView itself.
   * If any view is absent, no instance is built and the exception names the first missing id.
   */
  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives all lookups one failure exit. Each step sets id before searching, so
    // a null result breaks out with id holding exactly the failing id. Lookups run in ascending
    // numeric id order, so if several views are missing, the lowest id is reported.
    missingId: {
      id = 2131298262;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131298263;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131298264;
      ImageView topicIcon = rootView.findViewById(id);
      if (topicIcon == null) {
        break missingId;
      }

      id = 2131298265;
      PagerSlidingTabStripEx tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = 2131298266;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131298267;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131298268;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = 2131298269;
      SimpleDraweeView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131298270;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131298271;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131298277;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131298278;
      RelativeLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131298279;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131298282;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298283;
      SimpleDraweeView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131298284;
      SimpleDraweeView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131298285;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131298483;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131298487;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityTopicDetailBinding((CoordinatorLayout) rootView, actionText, appBar,
          avatarImage, bannerImage, bottomBar, bottomDivider, contentLayout, coverImage,
          collapsingToolbar, countText, divider, headerLayout, shareIcon, tabStrip, statusText,
          topicIcon, titleText, subtitleText, viewPager);
    }
    // Turns the failing numeric id into its resource name for the message; getResourceName itself
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the non-null contract on bind and on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
