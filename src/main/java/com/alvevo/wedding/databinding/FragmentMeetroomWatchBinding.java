/*
 * Holds typed references to the views of the fragment_meetroom_watch layout, among them seven
 * MeetRoomLinkView slots, two RepeatGiftView instances and a nested
 * LayoutPortraitLivePlayItemBinding. inflate builds the tree and hands its root to bind. bind
 * walks 41 ids in a fixed order and throws a NullPointerException naming the first one it cannot
 * find; otherwise it passes every result to the private constructor. The root RelativeLayout is
 * stored twice, as rootView and as bottomPanel, and the nested binding is built from the view
 * found under play_item_view. No field changes after construction.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.gradual.GradualLayout;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.gift.GiftView;
import com.alvevo.wedding.gift.ui.RepeatGiftView;
import com.alvevo.wedding.meetroom.live.ui.MeetLiveHostView;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpPromoteAnimView;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpResultAnimView;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomGameStepView;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomLinkView;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomMVPView;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomMaixuView;
import com.alvevo.wedding.meetroom.live.ui.MeetroomBottomView;
import com.alvevo.wedding.mission.ui.LiveGiftMissionView;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.WatchFinishView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;

public final class FragmentMeetroomWatchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in bottomPanel, so the two refer to one
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveGiftMissionView giftMissionView;

  @NonNull
  public final RenderTextureView videoView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final GiftView giftView;

  /**
   * First of seven link slots. linkSlot1 through linkSlot7 are bound in order from link_slot_1
   * through link_slot_7, so slot numbers and id suffixes match one to one.
   */
  @NonNull
  public final MeetRoomLinkView linkSlot1;

  @NonNull
  public final MeetRoomLinkView linkSlot2;

  @NonNull
  public final MeetRoomLinkView linkSlot3;

  @NonNull
  public final MeetRoomLinkView linkSlot4;

  @NonNull
  public final MeetRoomLinkView linkSlot5;

  @NonNull
  public final MeetRoomLinkView linkSlot6;

  @NonNull
  public final MeetRoomLinkView linkSlot7;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RelativeLayout topPanel;

  /**
   * Unlike the other panels, this is not a child found by id. bind casts the root itself to
   * RelativeLayout and stores it here, so bottomPanel and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final MeetRoomCpResultAnimView cpResultAnimView;

  @NonNull
  public final MeetRoomCpPromoteAnimView cpPromoteAnimView;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final RelativeLayout messagePanel;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final GradualLayout gradualLayout;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final SimpleDraweeView logoImage;

  @NonNull
  public final MeetroomBottomView bottomView;

  /**
   * Declared only as View, so any view type placed under mask_view is accepted, and callers get
   * only the View methods.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final MeetRoomMVPView mvpView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MeetRoomGameStepView gameStepView;

  @NonNull
  public final MeetRoomMaixuView maixuView;

  @NonNull
  public final MeetLiveHostView liveHostView;

  /**
   * One of three FrameLayout fields, with frameContainer and extraContainer; each is tied to its
   * own id, and only that id tells them apart.
   */
  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final WatchFinishView finishView;

  /**
   * Not a view but a binding of its own, created from the view with id play_item_view; the views
   * inside it are reached through that binding rather than through this class.
   */
  @NonNull
  public final LayoutPortraitLivePlayItemBinding playItemBinding;

  @NonNull
  public final PrivilegeEnterView privilegeEnterView;

  /**
   * repeatGiftView and repeatGiftSecondView share one type and differ only in the ids they are
   * looked up by, repeat_gift_view and repeat_gift_second_view.
   */
  @NonNull
  public final RepeatGiftView repeatGiftView;

  @NonNull
  public final RepeatGiftView repeatGiftSecondView;

  @NonNull
  public final UserEnterView userEnterView;

  @NonNull
  public final FrameLayout extraContainer;

  private FragmentMeetroomWatchBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView backgroundImage, @NonNull SimpleDraweeView avatarImage,
      @NonNull LiveGiftMissionView giftMissionView, @NonNull RenderTextureView videoView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout frameContainer,
      @NonNull GiftView giftView, @NonNull MeetRoomLinkView linkSlot1,
      @NonNull MeetRoomLinkView linkSlot2, @NonNull MeetRoomLinkView linkSlot3,
      @NonNull MeetRoomLinkView linkSlot4, @NonNull MeetRoomLinkView linkSlot5,
      @NonNull MeetRoomLinkView linkSlot6, @NonNull MeetRoomLinkView linkSlot7,
      @NonNull TextView countText, @NonNull ImageView closeImage, @NonNull RelativeLayout topPanel,
      @NonNull RelativeLayout bottomPanel, @NonNull MeetRoomCpResultAnimView cpResultAnimView,
      @NonNull MeetRoomCpPromoteAnimView cpPromoteAnimView, @NonNull TextView noticeText,
      @NonNull RelativeLayout messagePanel, @NonNull ImageView coverImage,
      @NonNull GradualLayout gradualLayout, @NonNull Banner bannerView,
      @NonNull SimpleDraweeView logoImage, @NonNull MeetroomBottomView bottomView,
      @NonNull View maskView, @NonNull MeetRoomMVPView mvpView, @NonNull TextView statusText,
      @NonNull MeetRoomGameStepView gameStepView, @NonNull MeetRoomMaixuView maixuView,
      @NonNull MeetLiveHostView liveHostView, @NonNull FrameLayout overlayContainer,
      @NonNull ImageView badgeImage, @NonNull WatchFinishView finishView,
      @NonNull LayoutPortraitLivePlayItemBinding playItemBinding,
      @NonNull PrivilegeEnterView privilegeEnterView, @NonNull RepeatGiftView repeatGiftView,
      @NonNull RepeatGiftView repeatGiftSecondView, @NonNull UserEnterView userEnterView,
      @NonNull FrameLayout extraContainer) {
    // Plain assignments in parameter order. With this many same-typed parameters, such as the
    // seven link slots and the two RepeatGiftViews, swapped arguments would still compile, so the
    // call in bind must keep this exact order.
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.avatarImage = avatarImage;
    this.giftMissionView = giftMissionView;
    this.videoView = videoView;
    this.animationView = animationView;
    this.frameContainer = frameContainer;
    this.giftView = giftView;
    this.linkSlot1 = linkSlot1;
    this.linkSlot2 = linkSlot2;
    this.linkSlot3 = linkSlot3;
    this.linkSlot4 = linkSlot4;
    this.linkSlot5 = linkSlot5;
    this.linkSlot6 = linkSlot6;
    this.linkSlot7 = linkSlot7;
    this.countText = countText;
    this.closeImage = closeImage;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.cpResultAnimView = cpResultAnimView;
    this.cpPromoteAnimView = cpPromoteAnimView;
    this.noticeText = noticeText;
    this.messagePanel = messagePanel;
    this.coverImage = coverImage;
    this.gradualLayout = gradualLayout;
    this.bannerView = bannerView;
    this.logoImage = logoImage;
    this.bottomView = bottomView;
    this.maskView = maskView;
    this.mvpView = mvpView;
    this.statusText = statusText;
    this.gameStepView = gameStepView;
    this.maixuView = maixuView;
    this.liveHostView = liveHostView;
    this.overlayContainer = overlayContainer;
    this.badgeImage = badgeImage;
    this.finishView = finishView;
    this.playItemBinding = playItemBinding;
    this.privilegeEnterView = privilegeEnterView;
    this.repeatGiftView = repeatGiftView;
    this.repeatGiftSecondView = repeatGiftSecondView;
    this.userEnterView = userEnterView;
    this.extraContainer = extraContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetroomWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so the root receives layout params for it. attachToRoot is
    // false, so the tree is not added yet; that happens in the next step, before bind runs.
    View root = inflater.inflate(R.layout.fragment_meetroom_watch, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree in both cases, so a layout without a required id fails here with
    // the exception built at the end of bind.
    return bind(root);
  }

  @NonNull
  public static FragmentMeetroomWatchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each check sets id before its lookup, so a break leaves id at the view that failed. Control
    // then skips the return and reaches the resource-name lookup below.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing, because
      // only the first one reached is named. For example, if both gift_view and count_text are
      // absent, the error names gift_view.
      id = R.id.background_image;
      SimpleDraweeView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.gift_mission_view;
      LiveGiftMissionView giftMissionView = rootView.findViewById(id);
      if (giftMissionView == null) {
        break missingId;
      }

      id = R.id.video_view;
      RenderTextureView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.gift_view;
      GiftView giftView = rootView.findViewById(id);
      if (giftView == null) {
        break missingId;
      }

      // The seven slot lookups are identical apart from the id. Each slot must exist, so a layout
      // with fewer slots fails at the first absent number.
      id = R.id.link_slot_1;
      MeetRoomLinkView linkSlot1 = rootView.findViewById(id);
      if (linkSlot1 == null) {
        break missingId;
      }

      id = R.id.link_slot_2;
      MeetRoomLinkView linkSlot2 = rootView.findViewById(id);
      if (linkSlot2 == null) {
        break missingId;
      }

      id = R.id.link_slot_3;
      MeetRoomLinkView linkSlot3 = rootView.findViewById(id);
      if (linkSlot3 == null) {
        break missingId;
      }

      id = R.id.link_slot_4;
      MeetRoomLinkView linkSlot4 = rootView.findViewById(id);
      if (linkSlot4 == null) {
        break missingId;
      }

      id = R.id.link_slot_5;
      MeetRoomLinkView linkSlot5 = rootView.findViewById(id);
      if (linkSlot5 == null) {
        break missingId;
      }

      id = R.id.link_slot_6;
      MeetRoomLinkView linkSlot6 = rootView.findViewById(id);
      if (linkSlot6 == null) {
        break missingId;
      }

      id = R.id.link_slot_7;
      MeetRoomLinkView linkSlot7 = rootView.findViewById(id);
      if (linkSlot7 == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // top_panel is the last lookup before the root is cast and stored as bottomPanel. If the
      // root is not a RelativeLayout, that cast throws a ClassCastException before any later id is
      // checked.
      id = R.id.top_panel;
      RelativeLayout topPanel = rootView.findViewById(id);
      if (topPanel == null) {
        break missingId;
      }

      // The root view itself is bound here, no lookup needed.
      RelativeLayout bottomPanel = (RelativeLayout) rootView;

      // id is not changed by the bottomPanel step. It is set again here before the next lookup, so
      // the error path still reports the right view.
      id = R.id.cp_result_anim_view;
      MeetRoomCpResultAnimView cpResultAnimView = rootView.findViewById(id);
      if (cpResultAnimView == null) {
        break missingId;
      }

      id = R.id.cp_promote_anim_view;
      MeetRoomCpPromoteAnimView cpPromoteAnimView = rootView.findViewById(id);
      if (cpPromoteAnimView == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.message_panel;
      RelativeLayout messagePanel = rootView.findViewById(id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.gradual_layout;
      GradualLayout gradualLayout = rootView.findViewById(id);
      if (gradualLayout == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.logo_image;
      SimpleDraweeView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      MeetroomBottomView bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.mvp_view;
      MeetRoomMVPView mvpView = rootView.findViewById(id);
      if (mvpView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.game_step_view;
      MeetRoomGameStepView gameStepView = rootView.findViewById(id);
      if (gameStepView == null) {
        break missingId;
      }

      id = R.id.maixu_view;
      MeetRoomMaixuView maixuView = rootView.findViewById(id);
      if (maixuView == null) {
        break missingId;
      }

      // The id is host_view while the field is liveHostView, so an error for this view names
      // host_view.
      id = R.id.host_view;
      MeetLiveHostView liveHostView = rootView.findViewById(id);
      if (liveHostView == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      FrameLayout overlayContainer = rootView.findViewById(id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.finish_view;
      WatchFinishView finishView = rootView.findViewById(id);
      if (finishView == null) {
        break missingId;
      }

      // Looked up as a plain View because it becomes the root of a nested binding rather than a
      // field of this one.
      id = R.id.play_item_view;
      View playItemView = rootView.findViewById(id);
      if (playItemView == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind always gets a non-null view.
      LayoutPortraitLivePlayItemBinding playItemBinding = LayoutPortraitLivePlayItemBinding.bind(playItemView);

      id = R.id.privilege_enter_view;
      PrivilegeEnterView privilegeEnterView = rootView.findViewById(id);
      if (privilegeEnterView == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view;
      RepeatGiftView repeatGiftView = rootView.findViewById(id);
      if (repeatGiftView == null) {
        break missingId;
      }

      id = R.id.repeat_gift_second_view;
      RepeatGiftView repeatGiftSecondView = rootView.findViewById(id);
      if (repeatGiftSecondView == null) {
        break missingId;
      }

      id = R.id.user_enter_view;
      UserEnterView userEnterView = rootView.findViewById(id);
      if (userEnterView == null) {
        break missingId;
      }

      // extra_container is the last id checked; reaching the return means each of the 41 lookups
      // found its view.
      id = R.id.extra_container;
      FrameLayout extraContainer = rootView.findViewById(id);
      if (extraContainer == null) {
        break missingId;
      }

      // The root is cast again here. This cannot fail once the earlier bottomPanel cast succeeded,
      // since both cast the same object.
      return new FragmentMeetroomWatchBinding((RelativeLayout) rootView, backgroundImage,
          avatarImage, giftMissionView, videoView, animationView, frameContainer, giftView,
          linkSlot1, linkSlot2, linkSlot3, linkSlot4, linkSlot5, linkSlot6, linkSlot7, countText,
          closeImage, topPanel, bottomPanel, cpResultAnimView, cpPromoteAnimView, noticeText,
          messagePanel, coverImage, gradualLayout, bannerView, logoImage, bottomView, maskView,
          mvpView, statusText, gameStepView, maixuView, liveHostView, overlayContainer, badgeImage,
          finishView, playItemBinding, privilegeEnterView, repeatGiftView, repeatGiftSecondView,
          userEnterView, extraContainer);
    }
    // Resolves the numeric id to its full resource name, of the form package:id/entry, so the
    // message is readable. Example: if only badge_image is missing, id equals R.id.badge_image and
    // the text ends in :id/badge_image.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means callers never receive a binding with some fields
    // left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
