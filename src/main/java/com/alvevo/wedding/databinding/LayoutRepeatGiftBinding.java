/*
 * Binds nine views that are inflated directly into a caller's parent: title and count TextViews, a
 * FrameLayout, a Fresco icon, a GiftMultiplyView, a plain View, an avatar and two RelativeLayouts.
 * inflate requires a non-null parent, adds the content to it and binds against that parent, so
 * getRoot gives back the caller's own ViewGroup. bind can also be called on any view that already
 * contains these children, and it succeeds only if all nine are found.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.gift.ui.GiftMultiplyView;

import java.util.Objects;

public final class LayoutRepeatGiftBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the children were bound from, not a
   * layout-specific class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SimpleDraweeView iconView;

  @NonNull
  public final GiftMultiplyView multiplyView;

  @NonNull
  public final TextView countText;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  private LayoutRepeatGiftBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull FrameLayout container, @NonNull SimpleDraweeView iconView,
      @NonNull GiftMultiplyView multiplyView, @NonNull TextView countText,
      @NonNull View dividerView, @NonNull UserAvatarView avatarView,
      @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.iconView = iconView;
    this.multiplyView = multiplyView;
    this.countText = countText;
    this.dividerView = dividerView;
    this.avatarView = avatarView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRepeatGiftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, before inflation, with the message parent.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent and no attach flag, LayoutInflater adds the inflated content to
    // parent, which is why bind is given parent and not the return value.
    inflater.inflate(2131493307, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRepeatGiftBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found. For example, a missing GiftMultiplyView leaves id at its own value even though the
    // three earlier lookups succeeded.
    missingId: {
      id = 2131297122;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297123;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131297124;
      SimpleDraweeView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131297125;
      GiftMultiplyView multiplyView = rootView.findViewById(id);
      if (multiplyView == null) {
        break missingId;
      }

      id = 2131297126;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = 2131297128;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131297129;
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131297131;
      RelativeLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131297575;
      RelativeLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as a plain View.
      return new LayoutRepeatGiftBinding(rootView, titleText, container, iconView, multiplyView,
          countText, dividerView, avatarView, firstLayout, secondLayout);
    }
    // Only a break reaches here, so the name resolved is that of the first absent view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
