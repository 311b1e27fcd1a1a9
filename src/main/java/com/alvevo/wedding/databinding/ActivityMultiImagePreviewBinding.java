/*
 * Gives typed access to a layout rooted in a RelativeLayout that holds a ViewPager2, a
 * CircleIndicator and a toolbar row of text, image and LinearLayout views. Either inflate overload
 * builds the tree and calls bind. bind finds the ten views by id, casts each one and passes them
 * with the root to the private constructor. A missing id ends bind with a NullPointerException
 * naming that id, so every field of a returned binding is non-null.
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
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.indicator.CircleIndicator;

public final class ActivityMultiImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout viewProfile;

  @NonNull
  public final TextView viewProfileTxt2;

  @NonNull
  public final LinearLayout center;

  @NonNull
  public final TextView viewProfileTxt3;

  /**
   * The indicator and the pager are separate fields, and nothing in this binding connects the two.
   */
  @NonNull
  public final CircleIndicator indicator;

  /**
   * Must be an androidx ViewPager2 at this id; a view of any other class there fails the cast in
   * bind.
   */
  @NonNull
  public final ViewPager2 multiImagePreviewPager;

  @NonNull
  public final ImageView zhuxu;

  private ActivityMultiImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout toolbar, @NonNull TextView titleText, @NonNull ImageView avatar,
      @NonNull LinearLayout viewProfile, @NonNull TextView viewProfileTxt2,
      @NonNull LinearLayout center, @NonNull TextView viewProfileTxt3,
      @NonNull CircleIndicator indicator, @NonNull ViewPager2 multiImagePreviewPager,
      @NonNull ImageView zhuxu) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.avatar = avatar;
    this.viewProfile = viewProfile;
    this.viewProfileTxt2 = viewProfileTxt2;
    this.center = center;
    this.viewProfileTxt3 = viewProfileTxt3;
    this.indicator = indicator;
    this.multiImagePreviewPager = multiImagePreviewPager;
    this.zhuxu = zhuxu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; addView does when attachToParent is true, and that case
    // needs a non-null parent.
    View root = inflater.inflate(2131492927, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out of the block with id still set to that
    // view's id for the message.
    missingId: {
      id = 2131297032;
      RelativeLayout toolbar = (RelativeLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297033;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297036;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131297037;
      LinearLayout viewProfile = (LinearLayout) rootView.findViewById(id);
      if (viewProfile == null) {
        break missingId;
      }

      id = 2131297038;
      TextView viewProfileTxt2 = (TextView) rootView.findViewById(id);
      if (viewProfileTxt2 == null) {
        break missingId;
      }

      id = 2131297570;
      LinearLayout center = (LinearLayout) rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = 2131297571;
      TextView viewProfileTxt3 = (TextView) rootView.findViewById(id);
      if (viewProfileTxt3 == null) {
        break missingId;
      }

      id = 2131297572;
      CircleIndicator indicator = (CircleIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131297573;
      ViewPager2 multiImagePreviewPager = (ViewPager2) rootView.findViewById(id);
      if (multiImagePreviewPager == null) {
        break missingId;
      }

      id = 2131297775;
      ImageView zhuxu = (ImageView) rootView.findViewById(id);
      if (zhuxu == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all ten lookups succeed, so a wrong root
      // class shows up as a ClassCastException, never as a missing-view error.
      return new ActivityMultiImagePreviewBinding((RelativeLayout) rootView, toolbar, titleText,
          avatar, viewProfile, viewProfileTxt2, center, viewProfileTxt3, indicator,
          multiImagePreviewPager, zhuxu);
    }
    // id here is always the one whose lookup failed, never one from a later lookup, because the
    // break skips every lookup after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
