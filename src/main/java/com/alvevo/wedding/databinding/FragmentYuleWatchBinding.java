/*
 * Connects the fragment_yule_watch layout to typed references. inflate builds the view tree and
 * hands its root to bind. bind looks up every required child by ID, wraps the play_item_binding
 * child in its own nested binding, and passes the results to the private constructor. Lookups run
 * in a fixed order inside a labeled block, and the first one that returns null ends construction
 * with a NullPointerException naming that ID. The root must be a RelativeLayout, because bind
 * casts it for both the root slot and the bottomBar slot.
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

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.gradual.GradualLayout;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.gift.GiftView;
import com.alvevo.wedding.gift.ui.RepeatGiftView;
import com.alvevo.wedding.live.ui.LiveHostView;
import com.alvevo.wedding.mission.ui.LiveGiftMissionView;
import com.alvevo.wedding.proom.live.ui.ProomBottomView;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.WatchFinishView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.alvevo.wedding.yule.live.ui.YuleLinkView;
import com.alvevo.wedding.yule.watch.ui.YuleWatchLinkView;
import com.youth.banner.Banner;

/**
 * Every public field is final and non-null once bind returns, so callers can read them without
 * checks. The root stays private and is reached through getRoot.
 */
public final class FragmentYuleWatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LiveGiftMissionView giftMissionView;

  @NonNull
  public final RenderTextureView renderTextureView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final GiftView giftView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Holds the same object as rootView, because bind fills it from the root instead of from a child
   * lookup. Anything done through bottomBar therefore acts on the whole layout root.
   */
  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final RelativeLayout sideBar;

  @NonNull
  public final LiveHostView hostView;

  @NonNull
  public final WatchFinishView finishView;

  /**
   * A nested binding rather than a view: bind finds the play_item_binding child and wraps it with
   * LayoutPortraitLivePlayItemBinding.bind before storing it here.
   */
  @NonNull
  public final LayoutPortraitLivePlayItemBinding playItemBinding;

  @NonNull
  public final PrivilegeEnterView privilegeEnterView;

  @NonNull
  public final RepeatGiftView repeatGiftView;

  @NonNull
  public final RepeatGiftView secondRepeatGiftView;

  @NonNull
  public final UserEnterView userEnterView;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final RelativeLayout controlLayer;

  @NonNull
  public final GradualLayout gradualLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView nameText;

  /**
   * One of seven YuleLinkView fields, each found under its own ID from yule_link_one to
   * yule_link_seven. All seven must be present for bind to succeed.
   */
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
  public final ProomBottomView proomBottomView;

  /**
   * Typed as a plain View, so any view class at divider_view passes the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final YuleWatchLinkView watchLinkView;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor only stores references and does no lookups of its own.
   */
  private FragmentYuleWatchBinding(@NonNull RelativeLayout rootView,
      @NonNull LiveGiftMissionView giftMissionView, @NonNull RenderTextureView renderTextureView,
      @NonNull LottieAnimationView lottieView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView coverImage, @NonNull GiftView giftView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull RelativeLayout topBar,
      @NonNull RelativeLayout bottomBar, @NonNull RelativeLayout sideBar,
      @NonNull LiveHostView hostView, @NonNull WatchFinishView finishView,
      @NonNull LayoutPortraitLivePlayItemBinding playItemBinding,
      @NonNull PrivilegeEnterView privilegeEnterView, @NonNull RepeatGiftView repeatGiftView,
      @NonNull RepeatGiftView secondRepeatGiftView, @NonNull UserEnterView userEnterView,
      @NonNull FrameLayout overlayFrame, @NonNull RelativeLayout controlLayer,
      @NonNull GradualLayout gradualLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView timeText, @NonNull SimpleDraweeView avatarImage,
      @NonNull TextView nameText, @NonNull YuleLinkView yuleLinkOne,
      @NonNull YuleLinkView yuleLinkTwo, @NonNull YuleLinkView yuleLinkThree,
      @NonNull YuleLinkView yuleLinkFour, @NonNull YuleLinkView yuleLinkFive,
      @NonNull YuleLinkView yuleLinkSix, @NonNull YuleLinkView yuleLinkSeven,
      @NonNull Banner banner, @NonNull ProomBottomView proomBottomView,
      @NonNull View dividerView, @NonNull YuleWatchLinkView watchLinkView) {
    this.rootView = rootView;
    this.giftMissionView = giftMissionView;
    this.renderTextureView = renderTextureView;
    this.lottieView = lottieView;
    this.frameLayout = frameLayout;
    this.coverImage = coverImage;
    this.giftView = giftView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.sideBar = sideBar;
    this.hostView = hostView;
    this.finishView = finishView;
    this.playItemBinding = playItemBinding;
    this.privilegeEnterView = privilegeEnterView;
    this.repeatGiftView = repeatGiftView;
    this.secondRepeatGiftView = secondRepeatGiftView;
    this.userEnterView = userEnterView;
    this.overlayFrame = overlayFrame;
    this.controlLayer = controlLayer;
    this.gradualLayout = gradualLayout;
    this.constraintLayout = constraintLayout;
    this.timeText = timeText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.yuleLinkOne = yuleLinkOne;
    this.yuleLinkTwo = yuleLinkTwo;
    this.yuleLinkThree = yuleLinkThree;
    this.yuleLinkFour = yuleLinkFour;
    this.yuleLinkFive = yuleLinkFive;
    this.yuleLinkSix = yuleLinkSix;
    this.yuleLinkSeven = yuleLinkSeven;
    this.banner = banner;
    this.proomBottomView = proomBottomView;
    this.dividerView = dividerView;
    this.watchLinkView = watchLinkView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, which is also the object held in
    // bottomBar.
    return rootView;
  }

  @NonNull
  public static FragmentYuleWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the call returns the new layout
    // root rather than parent, while a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_yule_watch, parent, false);
    // The root is added by hand only when asked. A true attachToParent needs a non-null parent, or
    // parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws after the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentYuleWatchBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is written before each findViewById, so after a
    // break it names the view that was missing.
    int id;
    // Labeled block used as a jump target: any null lookup breaks out to the error path below and
    // skips the constructor call, while success returns from inside the block.
    missingId: {
      id = R.id.gift_mission_view;
      // findViewById searches rootView and its descendants, so a view at this ID anywhere in the
      // tree satisfies the check. A view of another class at the ID fails the assignment with
      // ClassCastException instead of producing a null.
      LiveGiftMissionView giftMissionView = rootView.findViewById(id);
      if (giftMissionView == null) {
        break missingId;
      }

      id = R.id.renderTextureView;
      RenderTextureView renderTextureView = rootView.findViewById(id);
      if (renderTextureView == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.gift_view;
      GiftView giftView = rootView.findViewById(id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The root view itself fills this slot.
      RelativeLayout bottomBar = (RelativeLayout) rootView;

      // By this point the root has already been cast to RelativeLayout for bottomBar. A root of
      // another type has therefore failed with ClassCastException before side_bar or any later ID
      // is checked.
      id = R.id.side_bar;
      RelativeLayout sideBar = rootView.findViewById(id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.host_view;
      LiveHostView hostView = rootView.findViewById(id);
      if (hostView == null) {
        break missingId;
      }

      id = R.id.finish_view;
      WatchFinishView finishView = rootView.findViewById(id);
      if (finishView == null) {
        break missingId;
      }

      id = R.id.play_item_binding;
      View playItemBinding = rootView.findViewById(id);
      if (playItemBinding == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives a null view. Whatever it
      // throws propagates out of this bind, since nothing here catches it.
      LayoutPortraitLivePlayItemBinding binding_playItemBinding = LayoutPortraitLivePlayItemBinding.bind(playItemBinding);

      id = R.id.privilegeEnterView;
      PrivilegeEnterView privilegeEnterView = rootView.findViewById(id);
      if (privilegeEnterView == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view;
      RepeatGiftView repeatGiftView = rootView.findViewById(id);
      if (repeatGiftView == null) {
        break missingId;
      }

      id = R.id.second_repeat_gift_view;
      RepeatGiftView secondRepeatGiftView = rootView.findViewById(id);
      if (secondRepeatGiftView == null) {
        break missingId;
      }

      id = R.id.user_enter_view;
      UserEnterView userEnterView = rootView.findViewById(id);
      if (userEnterView == null) {
        break missingId;
      }

      id = R.id.overlay_frame;
      FrameLayout overlayFrame = rootView.findViewById(id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.control_layer;
      RelativeLayout controlLayer = rootView.findViewById(id);
      if (controlLayer == null) {
        break missingId;
      }

      id = R.id.gradual_layout;
      GradualLayout gradualLayout = rootView.findViewById(id);
      if (gradualLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The seven YuleLinkView lookups run in order from one to seven. If yule_link_three is
      // absent, for example, id holds R.id.yule_link_three at the break, and yule_link_four
      // through yule_link_seven are never looked up.
      id = R.id.yule_link_one;
      YuleLinkView yuleLinkOne = rootView.findViewById(id);
      if (yuleLinkOne == null) {
        break missingId;
      }

      id = R.id.yule_link_two;
      YuleLinkView yuleLinkTwo = rootView.findViewById(id);
      if (yuleLinkTwo == null) {
        break missingId;
      }

      id = R.id.yule_link_three;
      YuleLinkView yuleLinkThree = rootView.findViewById(id);
      if (yuleLinkThree == null) {
        break missingId;
      }

      id = R.id.yule_link_four;
      YuleLinkView yuleLinkFour = rootView.findViewById(id);
      if (yuleLinkFour == null) {
        break missingId;
      }

      id = R.id.yule_link_five;
      YuleLinkView yuleLinkFive = rootView.findViewById(id);
      if (yuleLinkFive == null) {
        break missingId;
      }

      id = R.id.yule_link_six;
      YuleLinkView yuleLinkSix = rootView.findViewById(id);
      if (yuleLinkSix == null) {
        break missingId;
      }

      id = R.id.yule_link_seven;
      YuleLinkView yuleLinkSeven = rootView.findViewById(id);
      if (yuleLinkSeven == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.proomBottomView;
      ProomBottomView proomBottomView = rootView.findViewById(id);
      if (proomBottomView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // Last required lookup; control reaches the constructor only after it succeeds.
      id = R.id.watch_link_view;
      YuleWatchLinkView watchLinkView = rootView.findViewById(id);
      if (watchLinkView == null) {
        break missingId;
      }

      // rootView is cast again for the root slot. It is the same object already held as bottomBar,
      // so both fields refer to one view.
      return new FragmentYuleWatchBinding((RelativeLayout) rootView, giftMissionView,
          renderTextureView, lottieView, frameLayout, coverImage, giftView, titleText, iconImage,
          topBar, bottomBar, sideBar, hostView, finishView, binding_playItemBinding,
          privilegeEnterView, repeatGiftView, secondRepeatGiftView, userEnterView, overlayFrame,
          controlLayer, gradualLayout, constraintLayout, timeText, avatarImage, nameText,
          yuleLinkOne, yuleLinkTwo, yuleLinkThree, yuleLinkFour, yuleLinkFive, yuleLinkSix,
          yuleLinkSeven, banner, proomBottomView, dividerView, watchLinkView);
    }
    // Reached only through a break. The resource name makes the message readable in
    // package:type/entry form, e.g. "com.alvevo.wedding:id/gift_mission_view" when the
    // first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, since the block stops at the first
    // null. Any later missing IDs go unreported by this call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
