/*
 * Wraps the inflated activity_yule_live layout by looking up each required child view once by
 * resource ID and keeping it in a public final field, so callers reach views without repeated
 * findViewById calls. Callers get an instance through inflate, which inflates the layout and
 * delegates to bind, or they call bind directly on a root that is already inflated. bind checks
 * the IDs in a fixed order and stops at the first one it cannot find, throwing with that ID's
 * resource name. Otherwise it passes every view to the private constructor, and getRoot returns
 * the root typed as RelativeLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.gradual.GradualLayout;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.gift.GiftView;
import com.alvevo.wedding.gift.ui.RepeatGiftView;
import com.alvevo.wedding.live.ui.LiveHostView;
import com.alvevo.wedding.proom.live.ui.ProomBottomView;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.alvevo.wedding.yule.live.ui.YuleLinkView;
import com.alvevo.wedding.yule.live.ui.YuleLiveLinkView;
import com.youth.banner.Banner;

/**
 * Instances come only from bind, because the constructor is private, and each field is assigned
 * once there and never reassigned.
 */
public final class ActivityYuleLiveBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. It is also the value stored in layoutTwo, because bind passes
   * the same view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RenderTextureView renderTexture;

  /**
   * Bound from R.id.yule_image. Several fields drop the yule_ prefix of their IDs, as frame,
   * avatar, banner and divider do too.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final GiftView gift;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final RelativeLayout layoutOne;

  /**
   * Never looked up by ID: bind passes the root itself here, so layoutTwo and getRoot() refer to
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final RelativeLayout layoutThree;

  @NonNull
  public final LiveHostView liveHost;

  @NonNull
  public final PrivilegeEnterView privilegeEnter;

  @NonNull
  public final RepeatGiftView repeatGiftOne;

  @NonNull
  public final RepeatGiftView repeatGiftTwo;

  @NonNull
  public final UserEnterView userEnter;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RelativeLayout layoutExtra;

  @NonNull
  public final GradualLayout gradualLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView text2;

  @NonNull
  public final YuleLinkView yuleLinkOne;

  @NonNull
  public final YuleLinkView yuleLinkTwo;

  @NonNull
  public final YuleLinkView yuleLinkThree;

  @NonNull
  public final YuleLinkView yuleLinkFour;

  @NonNull
  public final YuleLinkView yuleLinkFive;

  @NonNull
  public final YuleLinkView yuleLinkSix;

  @NonNull
  public final YuleLinkView yuleLinkSeven;

  @NonNull
  public final Banner banner;

  @NonNull
  public final SimpleDraweeView drawee;

  @NonNull
  public final ProomBottomView proomBottom;

  @NonNull
  public final View divider;

  @NonNull
  public final YuleLiveLinkView yuleLiveLink;

  /**
   * Parameters are positional and must match the argument order in bind's return statement.
   * Swapping two parameters of the same type, such as any of the seven YuleLinkView ones, would
   * compile but bind the wrong views.
   */
  private ActivityYuleLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull RenderTextureView renderTexture, @NonNull ImageView image, @NonNull GiftView gift,
      @NonNull TextView text, @NonNull ImageView imageBadge, @NonNull RelativeLayout layoutOne,
      @NonNull RelativeLayout layoutTwo,
      @NonNull RelativeLayout layoutThree, @NonNull LiveHostView liveHost,
      @NonNull PrivilegeEnterView privilegeEnter, @NonNull RepeatGiftView repeatGiftOne,
      @NonNull RepeatGiftView repeatGiftTwo, @NonNull UserEnterView userEnter,
      @NonNull FrameLayout frame, @NonNull RelativeLayout layoutExtra,
      @NonNull GradualLayout gradualLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull SimpleDraweeView avatar, @NonNull TextView text2,
      @NonNull YuleLinkView yuleLinkOne, @NonNull YuleLinkView yuleLinkTwo,
      @NonNull YuleLinkView yuleLinkThree, @NonNull YuleLinkView yuleLinkFour,
      @NonNull YuleLinkView yuleLinkFive, @NonNull YuleLinkView yuleLinkSix,
      @NonNull YuleLinkView yuleLinkSeven, @NonNull Banner banner,
      @NonNull SimpleDraweeView drawee, @NonNull ProomBottomView proomBottom,
      @NonNull View divider, @NonNull YuleLiveLinkView yuleLiveLink) {
    this.rootView = rootView;
    this.renderTexture = renderTexture;
    this.image = image;
    this.gift = gift;
    this.text = text;
    this.imageBadge = imageBadge;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.liveHost = liveHost;
    this.privilegeEnter = privilegeEnter;
    this.repeatGiftOne = repeatGiftOne;
    this.repeatGiftTwo = repeatGiftTwo;
    this.userEnter = userEnter;
    this.frame = frame;
    this.layoutExtra = layoutExtra;
    this.gradualLayout = gradualLayout;
    this.constraintLayout = constraintLayout;
    this.avatar = avatar;
    this.text2 = text2;
    this.yuleLinkOne = yuleLinkOne;
    this.yuleLinkTwo = yuleLinkTwo;
    this.yuleLinkThree = yuleLinkThree;
    this.yuleLinkFour = yuleLinkFour;
    this.yuleLinkFive = yuleLinkFive;
    this.yuleLinkSix = yuleLinkSix;
    this.yuleLinkSeven = yuleLinkSeven;
    this.banner = banner;
    this.drawee = drawee;
    this.proomBottom = proomBottom;
    this.divider = divider;
    this.yuleLiveLink = yuleLiveLink;
  }

  /**
   * Returns the view handed to bind, typed as RelativeLayout because bind casts it before
   * construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent-derived layout params are generated and the returned
   * root is left unattached for the caller to place.
   */
  @NonNull
  public static ActivityYuleLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false even when attaching, so the parent supplies layout params
   * during inflation while the add happens explicitly below. parent must be non-null when
   * attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityYuleLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_yule_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root has already been
    // attached to parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order. id always holds the ID of the
   * latest lookup, so breaking out of the labeled block leaves the first missing ID for the error
   * path. Each cast assumes the layout declares that view class under the ID.
   */
  @NonNull
  public static ActivityYuleLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If render_texture is absent, the break lands with id still equal to R.id.render_texture,
      // and none of the later lookups run.
      id = R.id.render_texture;
      RenderTextureView renderTexture = (RenderTextureView) rootView.findViewById(id);
      if (renderTexture == null) {
        break missingId;
      }

      id = R.id.yule_image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.gift;
      GiftView gift = (GiftView) rootView.findViewById(id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageView imageBadge = (ImageView) rootView.findViewById(id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.layout_one;
      RelativeLayout layoutOne = (RelativeLayout) rootView.findViewById(id);
      if (layoutOne == null) {
        break missingId;
      }

      // Casts the root once and reuses it for both rootView and layoutTwo. A root that is not a
      // RelativeLayout throws ClassCastException here, after the first six lookups have passed.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.layout_three;
      RelativeLayout layoutThree = (RelativeLayout) rootView.findViewById(id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.live_host;
      LiveHostView liveHost = (LiveHostView) rootView.findViewById(id);
      if (liveHost == null) {
        break missingId;
      }

      id = R.id.privilege_enter;
      PrivilegeEnterView privilegeEnter = (PrivilegeEnterView) rootView.findViewById(id);
      if (privilegeEnter == null) {
        break missingId;
      }

      id = R.id.repeat_gift_one;
      RepeatGiftView repeatGiftOne = (RepeatGiftView) rootView.findViewById(id);
      if (repeatGiftOne == null) {
        break missingId;
      }

      id = R.id.repeat_gift_two;
      RepeatGiftView repeatGiftTwo = (RepeatGiftView) rootView.findViewById(id);
      if (repeatGiftTwo == null) {
        break missingId;
      }

      id = R.id.user_enter;
      UserEnterView userEnter = (UserEnterView) rootView.findViewById(id);
      if (userEnter == null) {
        break missingId;
      }

      id = R.id.yule_frame;
      FrameLayout frame = (FrameLayout) rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.layout_extra;
      RelativeLayout layoutExtra = (RelativeLayout) rootView.findViewById(id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.gradual_layout;
      GradualLayout gradualLayout = (GradualLayout) rootView.findViewById(id);
      if (gradualLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.yule_avatar;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = (TextView) rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The seven YuleLinkView lookups share one type, so only the ID tells them apart; keep each
      // ID paired with its own variable.
      id = R.id.yule_link_one;
      YuleLinkView yuleLinkOne = (YuleLinkView) rootView.findViewById(id);
      if (yuleLinkOne == null) {
        break missingId;
      }

      id = R.id.yule_link_two;
      YuleLinkView yuleLinkTwo = (YuleLinkView) rootView.findViewById(id);
      if (yuleLinkTwo == null) {
        break missingId;
      }

      id = R.id.yule_link_three;
      YuleLinkView yuleLinkThree = (YuleLinkView) rootView.findViewById(id);
      if (yuleLinkThree == null) {
        break missingId;
      }

      id = R.id.yule_link_four;
      YuleLinkView yuleLinkFour = (YuleLinkView) rootView.findViewById(id);
      if (yuleLinkFour == null) {
        break missingId;
      }

      id = R.id.yule_link_five;
      YuleLinkView yuleLinkFive = (YuleLinkView) rootView.findViewById(id);
      if (yuleLinkFive == null) {
        break missingId;
      }

      id = R.id.yule_link_six;
      YuleLinkView yuleLinkSix = (YuleLinkView) rootView.findViewById(id);
      if (yuleLinkSix == null) {
        break missingId;
      }

      id = R.id.yule_link_seven;
      YuleLinkView yuleLinkSeven = (YuleLinkView) rootView.findViewById(id);
      if (yuleLinkSeven == null) {
        break missingId;
      }

      id = R.id.yule_banner;
      Banner banner = (Banner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.drawee;
      SimpleDraweeView drawee = (SimpleDraweeView) rootView.findViewById(id);
      if (drawee == null) {
        break missingId;
      }

      id = R.id.proom_bottom;
      ProomBottomView proomBottom = (ProomBottomView) rootView.findViewById(id);
      if (proomBottom == null) {
        break missingId;
      }

      id = R.id.yule_divider;
      // Kept as a plain View with no cast, so any view class declared under yule_divider is
      // accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.yule_live_link;
      YuleLiveLinkView yuleLiveLink = (YuleLiveLinkView) rootView.findViewById(id);
      if (yuleLiveLink == null) {
        break missingId;
      }

      // Arguments line up with the constructor's parameters by position. The eighth argument is
      // root again, which fills layoutTwo.
      return new ActivityYuleLiveBinding(root, renderTexture, image, gift,
          text, imageBadge, layoutOne, root, layoutThree, liveHost, privilegeEnter, repeatGiftOne,
          repeatGiftTwo, userEnter, frame, layoutExtra, gradualLayout, constraintLayout, avatar,
          text2, yuleLinkOne, yuleLinkTwo, yuleLinkThree, yuleLinkFour, yuleLinkFive, yuleLinkSix,
          yuleLinkSeven, banner, drawee, proomBottom, divider, yuleLiveLink);
    }
    // Reached only through a break. Turns the numeric ID into its resource name, of the form
    // package:id/yule_banner when the banner lookup failed, so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks any required view fail at bind time, instead of
    // failing later when a null field is accessed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
