/*
 * View binding for the item_contribution layout: a RelativeLayout root holding a container frame,
 * title, subtitle, content and price text views, a badge image, and the app's avatar, level, plate
 * and verify views. inflate inflates the layout detached, attaches it on request, and delegates to
 * bind. bind finds the ten children by ID in a fixed order, stops at the first one that is absent
 * and throws with that resource's name; otherwise it casts the root and returns a binding whose
 * final fields keep those views for its lifetime.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

@SuppressWarnings("all")
public final class ItemContributionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final UserPlateView plateView;

  @NonNull
  public final UserVerifyView verifyView;

  private ItemContributionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView badgeImage,
      @NonNull UserAvatarView avatarView, @NonNull TextView contentText,
      @NonNull TextView priceText, @NonNull UserLevelView levelView,
      @NonNull UserPlateView plateView, @NonNull UserVerifyView verifyView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
    this.avatarView = avatarView;
    this.contentText = contentText;
    this.priceText = priceText;
    this.levelView = levelView;
    this.plateView = plateView;
    this.verifyView = verifyView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false regardless of attachToParent, so the view returned is the
    // inflated item rather than parent; parent still supplies layout params, and must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on a break, it identifies the missing child; the
    // lookup order decides which ID is reported when several are absent, e.g. with both tx_price
    // and user_level_view missing, tx_price is reported.
    missingId: {
      id = R.id.container_layout;
      FrameLayout containerLayout = rootView.findViewById(R.id.container_layout);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView titleText = rootView.findViewById(R.id.tx_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tx_subtitle;
      TextView subtitleText = rootView.findViewById(R.id.tx_subtitle);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView badgeImage = rootView.findViewById(R.id.iv_badge);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.user_avatar_view;
      UserAvatarView avatarView = rootView.findViewById(R.id.user_avatar_view);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tx_content;
      TextView contentText = rootView.findViewById(R.id.tx_content);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tx_price;
      TextView priceText = rootView.findViewById(R.id.tx_price);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.user_level_view;
      UserLevelView levelView = rootView.findViewById(R.id.user_level_view);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.user_plate_view;
      UserPlateView plateView = rootView.findViewById(R.id.user_plate_view);
      if (plateView == null) {
        break missingId;
      }

      id = R.id.user_verify_view;
      UserVerifyView verifyView = rootView.findViewById(R.id.user_verify_view);
      if (verifyView == null) {
        break missingId;
      }

      // The root cast requires the top-level view of item_contribution to be a RelativeLayout; any
      // other root type fails here with ClassCastException.
      return new ItemContributionBinding((RelativeLayout) rootView, containerLayout, titleText,
          subtitleText, badgeImage, avatarView, contentText, priceText, levelView, plateView,
          verifyView);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
