/*
 * Collects fifteen child views of a feed item whose top view is a RelativeLayout: two constraint
 * layouts, a background image, an inner relative layout, eight drawee images and three text views.
 * Unlike the bindings above, inflate creates a standalone root and lets the caller decide whether
 * it is added to parent. bind looks up every child by ID in a fixed order and throws a
 * NullPointerException naming the first missing ID. Only after all lookups succeed does it cast
 * the root itself to RelativeLayout, which getRoot then returns without further casting.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class PartyFeedItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return it directly; bind supplies it by casting
   * rootView.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SimpleDraweeView firstDraweeView;

  @NonNull
  public final SimpleDraweeView secondDraweeView;

  @NonNull
  public final SimpleDraweeView thirdDraweeView;

  @NonNull
  public final SimpleDraweeView fourthDraweeView;

  @NonNull
  public final SimpleDraweeView fifthDraweeView;

  @NonNull
  public final SimpleDraweeView sixthDraweeView;

  @NonNull
  public final SimpleDraweeView seventhDraweeView;

  @NonNull
  public final SimpleDraweeView eighthDraweeView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  private PartyFeedItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout firstConstraintLayout, @NonNull ConstraintLayout secondConstraintLayout,
      @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout,
      @NonNull SimpleDraweeView firstDraweeView, @NonNull SimpleDraweeView secondDraweeView,
      @NonNull SimpleDraweeView thirdDraweeView, @NonNull SimpleDraweeView fourthDraweeView,
      @NonNull SimpleDraweeView fifthDraweeView, @NonNull SimpleDraweeView sixthDraweeView,
      @NonNull SimpleDraweeView seventhDraweeView, @NonNull SimpleDraweeView eighthDraweeView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView) {
    this.rootLayout = rootLayout;
    this.firstConstraintLayout = firstConstraintLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.firstDraweeView = firstDraweeView;
    this.secondDraweeView = secondDraweeView;
    this.thirdDraweeView = thirdDraweeView;
    this.fourthDraweeView = fourthDraweeView;
    this.fifthDraweeView = fifthDraweeView;
    this.sixthDraweeView = sixthDraweeView;
    this.seventhDraweeView = seventhDraweeView;
    this.eighthDraweeView = eighthDraweeView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  /**
   * Overrides with a narrower return type, so callers get the RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with attachToRoot false so the result is the item's own top view; a non-null parent
   * still supplies its layout params. A null parent leaves the root's layout params unset until it
   * is added somewhere. If attachToParent is true, parent must be non-null, because addView is
   * called on it.
   */
  @NonNull
  public static PartyFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.party_feed_item, parent, false);
    // Attaching by hand instead of passing true to inflate keeps root pointing at the item view,
    // since LayoutInflater returns the parent when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the item root rather than parent, so lookups never reach other children of parent.
    return bind(root);
  }

  /**
   * rootView must be the item's own top view, because the children are searched beneath it and it
   * is cast to RelativeLayout.
   */
  @NonNull
  public static PartyFeedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_audience;
      ConstraintLayout firstConstraintLayout = rootView.findViewById(id);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cl_music_state;
      ConstraintLayout secondConstraintLayout = rootView.findViewById(id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = R.id.party_feed_item_bg;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.party_feed_item_img_rl;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // firstDraweeView takes the music image, then user_img_1 to user_img_7 fill secondDraweeView
      // to eighthDraweeView. Each user image's field position is its suffix plus one; for example,
      // user_img_4 goes to fifthDraweeView.
      id = R.id.party_feed_item_music_img;
      SimpleDraweeView firstDraweeView = rootView.findViewById(id);
      if (firstDraweeView == null) {
        break missingId;
      }

      id = R.id.party_feed_item_user_img_1;
      SimpleDraweeView secondDraweeView = rootView.findViewById(id);
      if (secondDraweeView == null) {
        break missingId;
      }

      id = R.id.party_feed_item_user_img_2;
      SimpleDraweeView thirdDraweeView = rootView.findViewById(id);
      if (thirdDraweeView == null) {
        break missingId;
      }

      id = R.id.party_feed_item_user_img_3;
      SimpleDraweeView fourthDraweeView = rootView.findViewById(id);
      if (fourthDraweeView == null) {
        break missingId;
      }

      id = R.id.party_feed_item_user_img_4;
      SimpleDraweeView fifthDraweeView = rootView.findViewById(id);
      if (fifthDraweeView == null) {
        break missingId;
      }

      id = R.id.party_feed_item_user_img_5;
      SimpleDraweeView sixthDraweeView = rootView.findViewById(id);
      if (sixthDraweeView == null) {
        break missingId;
      }

      id = R.id.party_feed_item_user_img_6;
      SimpleDraweeView seventhDraweeView = rootView.findViewById(id);
      if (seventhDraweeView == null) {
        break missingId;
      }

      id = R.id.party_feed_item_user_img_7;
      SimpleDraweeView eighthDraweeView = rootView.findViewById(id);
      if (eighthDraweeView == null) {
        break missingId;
      }

      // firstTextView, secondTextView and thirdTextView take tv_count, tv_hot and tv_music in that
      // order.
      id = R.id.tv_count;
      TextView firstTextView = rootView.findViewById(id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView thirdTextView = rootView.findViewById(id);
      if (thirdTextView == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed. A root of another type that holds
      // every ID therefore fails with ClassCastException, not with the missing-view message.
      return new PartyFeedItemBinding((RelativeLayout) rootView, firstConstraintLayout,
          secondConstraintLayout, imageView, relativeLayout, firstDraweeView, secondDraweeView,
          thirdDraweeView, fourthDraweeView, fifthDraweeView, sixthDraweeView, seventhDraweeView,
          eighthDraweeView, firstTextView, secondTextView, thirdTextView);
    }
    // Turns the failing ID into its package:type/entry resource name, so for a missing tv_hot the
    // message ends with that ID's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
