/*
 * Collects eight views of one layout into final fields: two relative layouts, a drawee image, an
 * image, a text view, a frame, a Lottie animation view and a UserAvatarView. inflate attaches the
 * layout to a caller's parent and binds that parent, while bind alone works on any tree that
 * already holds the views. bind looks up each view by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. As a result, a binding object exists
 * only when all eight views are present.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;

import java.util.Objects;

public final class LayoutYuleLinkBinding implements ViewBinding {
  /**
   * Holds the container the views were searched in; after inflate this is the caller's parent,
   * which may also hold unrelated children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  private LayoutYuleLinkBinding(@NonNull View rootView, @NonNull RelativeLayout relativeLayout,
      @NonNull SimpleDraweeView draweeView, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull FrameLayout frameLayout,
      @NonNull LottieAnimationView lottieView, @NonNull UserAvatarView avatarView,
      @NonNull RelativeLayout secondRelativeLayout) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.draweeView = draweeView;
    this.imageView = imageView;
    this.textView = textView;
    this.frameLayout = frameLayout;
    this.lottieView = lottieView;
    this.avatarView = avatarView;
    this.secondRelativeLayout = secondRelativeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null; the layout is attached to it and parent, not the layout's own top
   * view, is what bind receives.
   */
  @NonNull
  public static LayoutYuleLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_yule_link, parent);
    return bind(parent);
  }

  /**
   * Because each lookup covers rootView's whole subtree, a view elsewhere under the same root that
   * reuses one of these IDs, such as call_anchor_divider, and comes earlier in tree order is the
   * one that gets bound.
   */
  @NonNull
  public static LayoutYuleLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.callAnchorRl;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.call_anchor_bg;
      SimpleDraweeView draweeView = rootView.findViewById(id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.call_anchor_divider;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.call_anchor_tv;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.fl_avatar_surface_parent;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.item_anchor_iv;
      // findViewById is generic, so the result is cast on assignment; a view with this ID of
      // another type throws ClassCastException here rather than the missing-view error.
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.item_avtar_iv;
      // The same implicit cast applies to UserAvatarView: the view found must be that class or a
      // subclass.
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.rl_yule_link;
      RelativeLayout secondRelativeLayout = rootView.findViewById(id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      return new LayoutYuleLinkBinding(rootView, relativeLayout, draweeView, imageView, textView,
          frameLayout, lottieView, avatarView, secondRelativeLayout);
    }
    // Reached only by a break, so id still names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
