/*
 * Gives typed, final references to the views of the activity_live layout, so callers avoid
 * repeated lookups. Both inflate overloads turn the layout resource into a view tree and pass it
 * to bind. bind can also be called directly on a tree inflated elsewhere. It searches that tree
 * for every required id in a fixed order and hands the results to the private constructor. One
 * subtree is wrapped by a nested LayoutPortraitLiveAudienceBottomBinding instead of being exposed
 * as plain views. An instance is filled once and its fields never change; getRoot returns the
 * outer RelativeLayout that every view was found under.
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
import com.alvevo.wedding.live.ui.LiveLinkView;
import com.alvevo.wedding.live.ui.LivePKAnimView;
import com.alvevo.wedding.live.ui.LivePKView;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The view fields are
 * public and final, so callers read them directly and cannot replace a view after bind.
 */
public final class ActivityLiveBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind passes the same cast root for this and for
   * liveRootLayout, so the two always hold one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RenderTextureView videoView;

  /**
   * Not a view but a child binding, built by the nested class's bind from the sub-view found under
   * its own id; the views inside that subtree are reached through this object.
   */
  @NonNull
  public final LayoutPortraitLiveAudienceBottomBinding bottomBinding;

  @NonNull
  public final View overlayTopView;

  @NonNull
  public final View overlayBottomView;

  @NonNull
  public final ConstraintLayout linkLayout;

  @NonNull
  public final LiveLinkView linkViewOne;

  @NonNull
  public final LiveLinkView linkViewTwo;

  @NonNull
  public final LiveLinkView linkViewThree;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView fansCountText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final GiftView giftView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout pkLayout;

  @NonNull
  public final SimpleDraweeView pkAvatarView;

  @NonNull
  public final TextView pkNameText;

  @NonNull
  public final ConstraintLayout pkInfoLayout;

  @NonNull
  public final View pkMaskView;

  @NonNull
  public final LivePKAnimView pkAnimView;

  @NonNull
  public final LivePKView pkView;

  @NonNull
  public final TextView pkScoreText;

  @NonNull
  public final ImageView pkIconView;

  @NonNull
  public final RelativeLayout hostLayoutOne;

  /**
   * Holds the root itself rather than a descendant: bind casts rootView instead of looking up an
   * id, so this field and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout liveRootLayout;

  @NonNull
  public final RelativeLayout hostLayoutTwo;

  @NonNull
  public final LiveHostView hostView;

  @NonNull
  public final GradualLayout gradualLayout;

  @NonNull
  public final RelativeLayout bottomInfoLayout;

  @NonNull
  public final PrivilegeEnterView privilegeEnterView;

  @NonNull
  public final RepeatGiftView repeatGiftViewOne;

  @NonNull
  public final RepeatGiftView repeatGiftViewTwo;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final UserEnterView userEnterView;

  @NonNull
  public final RelativeLayout bottomTipLayout;

  @NonNull
  public final TextView bottomTipText;

  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * Found by R.id.gift_render, an id different from the one used for videoView, so the two
   * RenderTextureView fields refer to separate views in the tree.
   */
  @NonNull
  public final RenderTextureView giftRender;

  @NonNull
  public final LinearLayout tipsContainer;

  @NonNull
  public final TextView tipsView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout linkNormalApplyView;

  @NonNull
  public final TextView liveNormalApplyTitle;

  @NonNull
  public final View layoutExclusiveBorder;

  @NonNull
  public final LinearLayout liveNormalBottomLayout;

  @NonNull
  public final LinearLayout layoutExclusiveBottom;

  @NonNull
  public final TextView linkExclusiveTitle;

  @NonNull
  public final ImageView linkExclusiveApplyView;

  @NonNull
  public final TextView liveExclusiveApplyTitle;

  @NonNull
  public final View leftLinkDownView;

  @NonNull
  public final View rightLinkDownView;

  @NonNull
  public final FrameLayout firstViewBg;

  /**
   * Only bind calls this. Arguments are positional and many share a type (TextView, View,
   * ImageView), so a swapped pair would still compile. Adding a view means adding a field, a
   * parameter here and an argument at the same place in bind's call.
   */
  private ActivityLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull RenderTextureView videoView,
      @NonNull LayoutPortraitLiveAudienceBottomBinding bottomBinding,
      @NonNull View overlayTopView, @NonNull View overlayBottomView,
      @NonNull ConstraintLayout linkLayout, @NonNull LiveLinkView linkViewOne,
      @NonNull LiveLinkView linkViewTwo, @NonNull LiveLinkView linkViewThree,
      @NonNull Banner bannerView, @NonNull SimpleDraweeView avatarView,
      @NonNull ImageView closeButton, @NonNull ImageView shareButton,
      @NonNull ImageView moreButton, @NonNull TextView fansCountText,
      @NonNull TextView followText, @NonNull TextView titleText, @NonNull GiftView giftView,
      @NonNull View dividerView, @NonNull ConstraintLayout pkLayout,
      @NonNull SimpleDraweeView pkAvatarView, @NonNull TextView pkNameText,
      @NonNull ConstraintLayout pkInfoLayout, @NonNull View pkMaskView,
      @NonNull LivePKAnimView pkAnimView, @NonNull LivePKView pkView,
      @NonNull TextView pkScoreText, @NonNull ImageView pkIconView,
      @NonNull RelativeLayout hostLayoutOne, @NonNull RelativeLayout liveRootLayout,
      @NonNull RelativeLayout hostLayoutTwo, @NonNull LiveHostView hostView,
      @NonNull GradualLayout gradualLayout, @NonNull RelativeLayout bottomInfoLayout,
      @NonNull PrivilegeEnterView privilegeEnterView, @NonNull RepeatGiftView repeatGiftViewOne,
      @NonNull RepeatGiftView repeatGiftViewTwo, @NonNull TextView noticeText,
      @NonNull UserEnterView userEnterView, @NonNull RelativeLayout bottomTipLayout,
      @NonNull TextView bottomTipText, @NonNull FrameLayout bottomFrame,
      @NonNull RenderTextureView giftRender,
      @NonNull LinearLayout tipsContainer,
      @NonNull TextView tipsView,
      @NonNull ImageView btnClose,
      @NonNull LinearLayout linkNormalApplyView,
      @NonNull TextView liveNormalApplyTitle,
      @NonNull View layoutExclusiveBorder,
      @NonNull LinearLayout liveNormalBottomLayout,
      @NonNull LinearLayout layoutExclusiveBottom,
      @NonNull TextView linkExclusiveTitle,
      @NonNull ImageView linkExclusiveApplyView,
      @NonNull TextView liveExclusiveApplyTitle,
      @NonNull View leftLinkDownView,
      @NonNull View rightLinkDownView,
      @NonNull FrameLayout firstViewBg) {
    // Stores references only; nothing is checked here because bind has already made sure each one
    // is non-null.
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.videoView = videoView;
    this.bottomBinding = bottomBinding;
    this.overlayTopView = overlayTopView;
    this.overlayBottomView = overlayBottomView;
    this.linkLayout = linkLayout;
    this.linkViewOne = linkViewOne;
    this.linkViewTwo = linkViewTwo;
    this.linkViewThree = linkViewThree;
    this.bannerView = bannerView;
    this.avatarView = avatarView;
    this.closeButton = closeButton;
    this.shareButton = shareButton;
    this.moreButton = moreButton;
    this.fansCountText = fansCountText;
    this.followText = followText;
    this.titleText = titleText;
    this.giftView = giftView;
    this.dividerView = dividerView;
    this.pkLayout = pkLayout;
    this.pkAvatarView = pkAvatarView;
    this.pkNameText = pkNameText;
    this.pkInfoLayout = pkInfoLayout;
    this.pkMaskView = pkMaskView;
    this.pkAnimView = pkAnimView;
    this.pkView = pkView;
    this.pkScoreText = pkScoreText;
    this.pkIconView = pkIconView;
    this.hostLayoutOne = hostLayoutOne;
    this.liveRootLayout = liveRootLayout;
    this.hostLayoutTwo = hostLayoutTwo;
    this.hostView = hostView;
    this.gradualLayout = gradualLayout;
    this.bottomInfoLayout = bottomInfoLayout;
    this.privilegeEnterView = privilegeEnterView;
    this.repeatGiftViewOne = repeatGiftViewOne;
    this.repeatGiftViewTwo = repeatGiftViewTwo;
    this.noticeText = noticeText;
    this.userEnterView = userEnterView;
    this.bottomTipLayout = bottomTipLayout;
    this.bottomTipText = bottomTipText;
    this.bottomFrame = bottomFrame;
    this.giftRender = giftRender;
    this.tipsContainer = tipsContainer;
    this.tipsView = tipsView;
    this.btnClose = btnClose;
    this.linkNormalApplyView = linkNormalApplyView;
    this.liveNormalApplyTitle = liveNormalApplyTitle;
    this.layoutExclusiveBorder = layoutExclusiveBorder;
    this.liveNormalBottomLayout = liveNormalBottomLayout;
    this.layoutExclusiveBottom = layoutExclusiveBottom;
    this.linkExclusiveTitle = linkExclusiveTitle;
    this.linkExclusiveApplyView = linkExclusiveApplyView;
    this.liveExclusiveApplyTitle = liveExclusiveApplyTitle;
    this.leftLinkDownView = leftLinkDownView;
    this.rightLinkDownView = rightLinkDownView;
    this.firstViewBg = firstViewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The view bind received, which is also liveRootLayout; it has to be attached to a window or
    // parent for any bound view to be shown.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached;
   * the caller has to add it somewhere.
   */
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is passed to the inflater only so the root's layout params are
   * generated for that parent type. Attaching happens afterwards through addView, so parent must
   * be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so it returns the layout's own root instead of
    // parent, which is the view bind has to search and cast.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      // The root already carries the params the inflater generated from parent, so addView keeps
      // them instead of creating defaults.
      parent.addView(root);
    }
    // Called whether or not the root was attached; bind throws if any required view is absent from
    // the inflated tree.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants with findViewById, one id at a time in the order below,
   * and stops at the first lookup that returns null. A binding is built only when every lookup
   * succeeds. Each assignment to a typed local also checks the found view's class, so a view of
   * another type under a listed id fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id keeps the one that was missing.
    int id;
    // Each break jumps past the return straight to the error path with id still set, so only the
    // first missing view in this order is reported. For example, if mainLayout and videoView are
    // both absent, the message names only mainLayout's id.
    missingId: {
      // Literal ids are compared exactly like R.id constants; a lookup succeeds only when this
      // integer equals the id given to the matching view in activity_live.
      id = 2131296795;
      ConstraintLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131296907;
      RenderTextureView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = 2131297108;
      // Looked up as a plain View because only its subtree matters here; reading the views inside
      // it is left to the nested binding.
      View bottomBinding = rootView.findViewById(id);
      if (bottomBinding == null) {
        break missingId;
      }
      // Wrapped at once, before the remaining lookups, so this nested bind runs on the sub-view
      // even when a later id turns out to be missing and the whole call throws.
      LayoutPortraitLiveAudienceBottomBinding bindingBottomBinding = LayoutPortraitLiveAudienceBottomBinding.bind(bottomBinding);

      id = 2131297142;
      View overlayTopView = rootView.findViewById(id);
      if (overlayTopView == null) {
        break missingId;
      }

      id = 2131297143;
      View overlayBottomView = rootView.findViewById(id);
      if (overlayBottomView == null) {
        break missingId;
      }

      id = 2131297156;
      ConstraintLayout linkLayout = rootView.findViewById(id);
      if (linkLayout == null) {
        break missingId;
      }

      id = 2131297157;
      LiveLinkView linkViewOne = rootView.findViewById(id);
      if (linkViewOne == null) {
        break missingId;
      }

      id = 2131297158;
      LiveLinkView linkViewTwo = rootView.findViewById(id);
      if (linkViewTwo == null) {
        break missingId;
      }

      id = 2131297159;
      LiveLinkView linkViewThree = rootView.findViewById(id);
      if (linkViewThree == null) {
        break missingId;
      }

      id = 2131297178;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = 2131297179;
      SimpleDraweeView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131297189;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131297190;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = 2131297191;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = 2131297192;
      TextView fansCountText = rootView.findViewById(id);
      if (fansCountText == null) {
        break missingId;
      }

      id = 2131297193;
      TextView followText = rootView.findViewById(id);
      if (followText == null) {
        break missingId;
      }

      id = 2131297194;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297226;
      GiftView giftView = rootView.findViewById(id);
      if (giftView == null) {
        break missingId;
      }

      id = 2131297234;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131297235;
      ConstraintLayout pkLayout = rootView.findViewById(id);
      if (pkLayout == null) {
        break missingId;
      }

      id = 2131297236;
      SimpleDraweeView pkAvatarView = rootView.findViewById(id);
      if (pkAvatarView == null) {
        break missingId;
      }

      id = 2131297237;
      TextView pkNameText = rootView.findViewById(id);
      if (pkNameText == null) {
        break missingId;
      }

      id = 2131297238;
      ConstraintLayout pkInfoLayout = rootView.findViewById(id);
      if (pkInfoLayout == null) {
        break missingId;
      }

      id = 2131297239;
      View pkMaskView = rootView.findViewById(id);
      if (pkMaskView == null) {
        break missingId;
      }

      id = 2131297250;
      LivePKAnimView pkAnimView = rootView.findViewById(id);
      if (pkAnimView == null) {
        break missingId;
      }

      id = 2131297251;
      LivePKView pkView = rootView.findViewById(id);
      if (pkView == null) {
        break missingId;
      }

      id = 2131297260;
      TextView pkScoreText = rootView.findViewById(id);
      if (pkScoreText == null) {
        break missingId;
      }

      id = 2131297261;
      ImageView pkIconView = rootView.findViewById(id);
      if (pkIconView == null) {
        break missingId;
      }

      id = 2131297262;
      RelativeLayout hostLayoutOne = rootView.findViewById(id);
      if (hostLayoutOne == null) {
        break missingId;
      }

      // The root is taken by cast, not by id, so id is left unchanged and this step can never lead
      // to the missing-view error. A root that is not a RelativeLayout throws ClassCastException
      // here instead, after the earlier lookups have already succeeded.
      RelativeLayout liveRootLayout = (RelativeLayout) rootView;

      id = 2131297264;
      RelativeLayout hostLayoutTwo = rootView.findViewById(id);
      if (hostLayoutTwo == null) {
        break missingId;
      }

      id = 2131297265;
      LiveHostView hostView = rootView.findViewById(id);
      if (hostView == null) {
        break missingId;
      }

      id = 2131297339;
      GradualLayout gradualLayout = rootView.findViewById(id);
      if (gradualLayout == null) {
        break missingId;
      }

      id = 2131297588;
      RelativeLayout bottomInfoLayout = rootView.findViewById(id);
      if (bottomInfoLayout == null) {
        break missingId;
      }

      id = 2131297793;
      PrivilegeEnterView privilegeEnterView = rootView.findViewById(id);
      if (privilegeEnterView == null) {
        break missingId;
      }

      id = 2131297969;
      RepeatGiftView repeatGiftViewOne = rootView.findViewById(id);
      if (repeatGiftViewOne == null) {
        break missingId;
      }

      id = 2131297970;
      RepeatGiftView repeatGiftViewTwo = rootView.findViewById(id);
      if (repeatGiftViewTwo == null) {
        break missingId;
      }

      id = 2131298213;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = 2131298449;
      UserEnterView userEnterView = rootView.findViewById(id);
      if (userEnterView == null) {
        break missingId;
      }

      id = 2131298516;
      RelativeLayout bottomTipLayout = rootView.findViewById(id);
      if (bottomTipLayout == null) {
        break missingId;
      }

      id = 2131298517;
      TextView bottomTipText = rootView.findViewById(id);
      if (bottomTipText == null) {
        break missingId;
      }

      id = 2131298685;
      FrameLayout bottomFrame = rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      // From here on, ids come from R.id constants instead of literals; both are plain ints, so
      // lookup and error reporting work the same way.
      id = R.id.gift_render;
      RenderTextureView giftRender = rootView.findViewById(id);
      if (giftRender == null) {
        break missingId;
      }

      id = R.id.tips_container;
      LinearLayout tipsContainer = rootView.findViewById(id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.tips_view;
      TextView tipsView = rootView.findViewById(id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.link_normal_apply_view;
      LinearLayout linkNormalApplyView = rootView.findViewById(id);
      if (linkNormalApplyView == null) {
        break missingId;
      }

      id = R.id.live_normal_apply_title;
      TextView liveNormalApplyTitle = rootView.findViewById(id);
      if (liveNormalApplyTitle == null) {
        break missingId;
      }

      id = R.id.layout_exclusive_border;
      View layoutExclusiveBorder = rootView.findViewById(id);
      if (layoutExclusiveBorder == null) {
        break missingId;
      }

      id = R.id.live_normal_bottom_layout;
      LinearLayout liveNormalBottomLayout = rootView.findViewById(id);
      if (liveNormalBottomLayout == null) {
        break missingId;
      }

      id = R.id.layout_exclusive_bottom;
      LinearLayout layoutExclusiveBottom = rootView.findViewById(id);
      if (layoutExclusiveBottom == null) {
        break missingId;
      }

      id = R.id.link_exclusive_title;
      TextView linkExclusiveTitle = rootView.findViewById(id);
      if (linkExclusiveTitle == null) {
        break missingId;
      }

      id = R.id.link_exclusive_apply_view;
      ImageView linkExclusiveApplyView = rootView.findViewById(id);
      if (linkExclusiveApplyView == null) {
        break missingId;
      }

      id = R.id.live_exclusive_apply_title;
      TextView liveExclusiveApplyTitle = rootView.findViewById(id);
      if (liveExclusiveApplyTitle == null) {
        break missingId;
      }

      id = R.id.left_link_down_view;
      View leftLinkDownView = rootView.findViewById(id);
      if (leftLinkDownView == null) {
        break missingId;
      }

      id = R.id.right_link_down_view;
      View rightLinkDownView = rootView.findViewById(id);
      if (rightLinkDownView == null) {
        break missingId;
      }

      id = R.id.first_view_bg;
      FrameLayout firstViewBg = rootView.findViewById(id);
      if (firstViewBg == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. liveRootLayout fills both the
      // private root and the liveRootLayout field, and the argument order must mirror the
      // constructor's parameters.
      return new ActivityLiveBinding(liveRootLayout, mainLayout, videoView, bindingBottomBinding,
          overlayTopView, overlayBottomView, linkLayout, linkViewOne, linkViewTwo, linkViewThree,
          bannerView, avatarView, closeButton, shareButton, moreButton, fansCountText, followText,
          titleText, giftView, dividerView, pkLayout, pkAvatarView, pkNameText, pkInfoLayout,
          pkMaskView, pkAnimView, pkView, pkScoreText, pkIconView, hostLayoutOne, liveRootLayout,
          hostLayoutTwo, hostView, gradualLayout, bottomInfoLayout, privilegeEnterView,
          repeatGiftViewOne, repeatGiftViewTwo, noticeText, userEnterView, bottomTipLayout,
          bottomTipText, bottomFrame, giftRender, tipsContainer, tipsView, btnClose,
          linkNormalApplyView, liveNormalApplyTitle, layoutExclusiveBorder, liveNormalBottomLayout,
          layoutExclusiveBottom, linkExclusiveTitle, linkExclusiveApplyView, liveExclusiveApplyTitle,
          leftLinkDownView, rightLinkDownView, firstViewBg);
    }
    // Runs only after a break: getResourceName turns the integer id into its package:type/entry
    // name, so the message points at the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with an empty field;
    // the nested binding built earlier is a local and is simply dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
