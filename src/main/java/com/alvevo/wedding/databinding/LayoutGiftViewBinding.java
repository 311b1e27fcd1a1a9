/*
 * Binds the fourteen child views of one layout to typed final fields, so callers reach them
 * without repeated lookups. inflate adds the layout's views straight into a required parent and
 * hands that parent to bind. bind looks up every view by ID in a fixed order and builds the
 * binding only when all of them are found. A missing view stops the lookup at once and raises a
 * NullPointerException naming that view's resource, so a layout that drops one of these IDs fails
 * here rather than later.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.indicator.CircleIndicator;

public final class LayoutGiftViewBinding implements ViewBinding {
  /**
   * In a binding made by inflate this is the parent passed in, not a view owned by the layout,
   * because the views are added under the parent and bind is given the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout giftContainer;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final RelativeLayout panelLayout;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final PagerSlidingTabStripEx2 tabStrip;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView tipImage;

  /**
   * Private so that instances come only from bind, which passes each argument only after checking
   * it is non-null.
   */
  private LayoutGiftViewBinding(@NonNull View rootView, @NonNull RelativeLayout giftContainer,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView countText,
      @NonNull RecyclerView giftList, @NonNull TextView priceText,
      @NonNull RelativeLayout panelLayout, @NonNull CircleIndicator pageIndicator,
      @NonNull PagerSlidingTabStripEx2 tabStrip, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView descText, @NonNull ViewPager pager,
      @NonNull ImageView iconImage, @NonNull ImageView tipImage) {
    this.rootView = rootView;
    this.giftContainer = giftContainer;
    this.avatarView = avatarView;
    this.countText = countText;
    this.giftList = giftList;
    this.priceText = priceText;
    this.panelLayout = panelLayout;
    this.pageIndicator = pageIndicator;
    this.tabStrip = tabStrip;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.descText = descText;
    this.pager = pager;
    this.iconImage = iconImage;
    this.tipImage = tipImage;
  }

  /**
   * After inflate this returns the caller's parent, which may hold other children besides this
   * layout's views.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check comes before inflation because the views are attached directly to parent and bind
    // then searches parent; without a parent there would be no root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent, so the result is ignored and parent is bound next.
    inflater.inflate(2131493235, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGiftViewBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    // id is declared outside the labeled block so that the last value assigned survives the break
    // and identifies which lookup failed.
    missingId: {
      id = 2131296897;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth; the first view found with the ID is used.
      RelativeLayout giftContainer = rootView.findViewById(id);
      if (giftContainer == null) {
        break missingId;
      }

      id = 2131296898;
      SimpleDraweeView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131296899;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = 2131296908;
      RecyclerView giftList = rootView.findViewById(id);
      if (giftList == null) {
        break missingId;
      }

      id = 2131296909;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131296910;
      RelativeLayout panelLayout = rootView.findViewById(id);
      if (panelLayout == null) {
        break missingId;
      }

      id = 2131296911;
      CircleIndicator pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131296912;
      PagerSlidingTabStripEx2 tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = 2131296913;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296914;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296915;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = 2131296916;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = 2131296917;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // When several views are missing, only the earliest in this order is reported; with both
      // avatarView and tipImage absent, the message names avatarView's resource.
      id = 2131297095;
      ImageView tipImage = rootView.findViewById(id);
      if (tipImage == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, so every field of the binding is
      // set.
      return new LayoutGiftViewBinding(rootView, giftContainer, avatarView, countText, giftList,
          priceText, panelLayout, pageIndicator, tabStrip, contentLayout, titleText, descText,
          pager, iconImage, tipImage);
    }
    // getResourceName turns the numeric ID back into its full resource name, so the message shows
    // a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
