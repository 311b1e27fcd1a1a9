/*
 * Binds a layout with a RelativeLayout root to eleven typed children: four plain Views, three
 * RelativeLayouts, two SimpleDraweeViews, an ImageView and a TextView. inflate builds the tree
 * from a fixed layout resource, optionally adds it to a parent, and passes the root to bind. bind
 * looks up each child by ID in field order and throws on the first one it cannot find. It then
 * builds the instance through the private constructor, so every field of an existing instance
 * holds a view.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityFirstRechargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four rechargeItem fields are typed only as View, so callers get View methods alone unless
   * they cast, and their lookups match a view of any class.
   */
  @NonNull
  public final View rechargeItemOne;

  @NonNull
  public final View rechargeItemTwo;

  @NonNull
  public final View rechargeItemThree;

  @NonNull
  public final View rechargeItemFour;

  @NonNull
  public final RelativeLayout layoutPrice;

  @NonNull
  public final SimpleDraweeView ivBottom;

  @NonNull
  public final SimpleDraweeView ivTop;

  @NonNull
  public final ImageView ivCloseFlash;

  @NonNull
  public final RelativeLayout layoutRecharge;

  @NonNull
  public final RelativeLayout layoutWeb;

  @NonNull
  public final TextView tvRecharge;

  /**
   * Receives the views in lookup order from bind and stores them unchecked, since bind already
   * rejected any missing one.
   */
  private ActivityFirstRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull View rechargeItemOne, @NonNull View rechargeItemTwo,
      @NonNull View rechargeItemThree, @NonNull View rechargeItemFour,
      @NonNull RelativeLayout layoutPrice, @NonNull SimpleDraweeView ivBottom,
      @NonNull SimpleDraweeView ivTop, @NonNull ImageView ivCloseFlash,
      @NonNull RelativeLayout layoutRecharge, @NonNull RelativeLayout layoutWeb,
      @NonNull TextView tvRecharge) {
    this.rootView = rootView;
    this.rechargeItemOne = rechargeItemOne;
    this.rechargeItemTwo = rechargeItemTwo;
    this.rechargeItemThree = rechargeItemThree;
    this.rechargeItemFour = rechargeItemFour;
    this.layoutPrice = layoutPrice;
    this.ivBottom = ivBottom;
    this.ivTop = ivTop;
    this.ivCloseFlash = ivCloseFlash;
    this.layoutRecharge = layoutRecharge;
    this.layoutWeb = layoutWeb;
    this.tvRecharge = tvRecharge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, so the instance stays tied to that single inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; a non-null parent only shapes the root's layout params. A
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(2131492907, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstRechargeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id at the ID that was not found. For example, if the four item views and
    // layoutPrice resolve but ivBottom is absent, the exception names ivBottom's resource and the
    // remaining lookups never run.
    missingId: {
      id = 2131296828;
      View rechargeItemOne = rootView.findViewById(id);
      if (rechargeItemOne == null) {
        break missingId;
      }

      id = 2131296829;
      View rechargeItemTwo = rootView.findViewById(id);
      if (rechargeItemTwo == null) {
        break missingId;
      }

      id = 2131296830;
      View rechargeItemThree = rootView.findViewById(id);
      if (rechargeItemThree == null) {
        break missingId;
      }

      id = 2131296831;
      View rechargeItemFour = rootView.findViewById(id);
      if (rechargeItemFour == null) {
        break missingId;
      }

      id = 2131296832;
      RelativeLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = 2131296833;
      // findViewById is generic, so a view with this ID that is not a SimpleDraweeView throws
      // ClassCastException at this assignment instead of taking the break.
      SimpleDraweeView ivBottom = rootView.findViewById(id);
      if (ivBottom == null) {
        break missingId;
      }

      id = 2131296834;
      SimpleDraweeView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = 2131296835;
      ImageView ivCloseFlash = rootView.findViewById(id);
      if (ivCloseFlash == null) {
        break missingId;
      }

      id = 2131296836;
      RelativeLayout layoutRecharge = rootView.findViewById(id);
      if (layoutRecharge == null) {
        break missingId;
      }

      id = 2131296837;
      RelativeLayout layoutWeb = rootView.findViewById(id);
      if (layoutWeb == null) {
        break missingId;
      }

      id = 2131296840;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout, even when every
      // child was found.
      return new ActivityFirstRechargeBinding((RelativeLayout) rootView, rechargeItemOne,
          rechargeItemTwo, rechargeItemThree, rechargeItemFour, layoutPrice, ivBottom, ivTop,
          ivCloseFlash, layoutRecharge, layoutWeb, tvRecharge);
    }
    // The message carries the resource name; an ID unknown to these resources makes
    // getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
