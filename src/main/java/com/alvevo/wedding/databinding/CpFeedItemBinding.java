/*
 * Keeps direct references to the eleven named child views of the cp_feed_item layout and to its
 * LinearLayout root. inflate builds the view tree and can add it to a parent, then hands it to
 * bind. bind looks each view up by id in a fixed order. It either returns a binding whose final
 * fields are all non-null, or throws NullPointerException naming the first id it could not find.
 * Nothing changes after construction, so callers just read the fields to fill the card.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

/**
 * The CP feed card: a square top with the avatar and the busy, idle and online badges, and a
 * bottom row with the nickname, age and location, and an action.
 */
public final class CpFeedItemBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, returned by getRoot for adding to a list row or
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cvTop;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final LinearLayout cpBusyLayout;

  @NonNull
  public final ImageView cpBusyIcon;

  @NonNull
  public final TextView cpBusyText;

  @NonNull
  public final View cpNormalIndicator;

  @NonNull
  public final LinearLayout cpOnlineLayout;

  @NonNull
  public final RelativeLayout rlCpBottom;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSimple;

  @NonNull
  public final TextView tvAction;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private CpFeedItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cvTop, @NonNull SimpleDraweeView ivAvatar, @NonNull LinearLayout cpBusyLayout, @NonNull ImageView cpBusyIcon, @NonNull TextView cpBusyText, @NonNull View cpNormalIndicator, @NonNull LinearLayout cpOnlineLayout, @NonNull RelativeLayout rlCpBottom, @NonNull TextView tvNickname, @NonNull TextView tvSimple, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.cvTop = cvTop;
    this.ivAvatar = ivAvatar;
    this.cpBusyLayout = cpBusyLayout;
    this.cpBusyIcon = cpBusyIcon;
    this.cpBusyText = cpBusyText;
    this.cpNormalIndicator = cpNormalIndicator;
    this.cpOnlineLayout = cpOnlineLayout;
    this.rlCpBottom = rlCpBottom;
    this.tvNickname = tvNickname;
    this.tvSimple = tvSimple;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false means parent only supplies layout params. The view is added by hand below, so
    // bind always receives the layout's own root; inflating with true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.cp_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpFeedItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that was not
    // found.
    int id;
    // Each null lookup breaks out of this block, and only a run with every view found reaches the
    // return. The lookup order decides which id gets reported when several are missing.
    missingId: {
      id = R.id.cp_feed_top;
      // The explicit cast throws ClassCastException if the view with this id is not a FrameLayout.
      FrameLayout cvTop = (FrameLayout) rootView.findViewById(id);
      if (cvTop == null) {
        break missingId;
      }

      id = R.id.cp_feed_avatar;
      SimpleDraweeView ivAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.cp_feed_busy_layout;
      LinearLayout cpBusyLayout = (LinearLayout) rootView.findViewById(id);
      if (cpBusyLayout == null) {
        break missingId;
      }

      id = R.id.cp_feed_busy_icon;
      ImageView cpBusyIcon = (ImageView) rootView.findViewById(id);
      if (cpBusyIcon == null) {
        break missingId;
      }

      id = R.id.cp_feed_busy_text;
      TextView cpBusyText = (TextView) rootView.findViewById(id);
      if (cpBusyText == null) {
        break missingId;
      }

      id = R.id.cp_feed_normal_indicator;
      View cpNormalIndicator = (View) rootView.findViewById(id);
      if (cpNormalIndicator == null) {
        break missingId;
      }

      id = R.id.cp_feed_online_layout;
      LinearLayout cpOnlineLayout = (LinearLayout) rootView.findViewById(id);
      if (cpOnlineLayout == null) {
        break missingId;
      }

      id = R.id.cp_feed_bottom;
      RelativeLayout rlCpBottom = (RelativeLayout) rootView.findViewById(id);
      if (rlCpBottom == null) {
        break missingId;
      }

      id = R.id.cp_feed_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.cp_feed_simple;
      TextView tvSimple = (TextView) rootView.findViewById(id);
      if (tvSimple == null) {
        break missingId;
      }

      id = R.id.cp_feed_action;
      TextView tvAction = (TextView) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      // The root itself is cast too, so a layout whose top-level view is not a LinearLayout fails
      // here.
      return new CpFeedItemBinding((LinearLayout) rootView, cvTop, ivAvatar, cpBusyLayout, cpBusyIcon, cpBusyText, cpNormalIndicator, cpOnlineLayout, rlCpBottom, tvNickname, tvSimple, tvAction);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if only the
    // avatar view is missing, the message names cp_feed_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
