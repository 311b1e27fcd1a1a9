/*
 * Wraps the inflated live meet-room layout in one object that holds a typed, non-null reference to
 * each of its views. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up every view by its resource id in a fixed order, casts it to the expected widget type
 * and hands them all to the private constructor. If any lookup returns null, bind stops at that
 * view and throws a NullPointerException naming its id, so a binding only exists with every field
 * filled. The root RelativeLayout is kept twice: as the private rootView returned by getRoot, and
 * as the public rootLayout.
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
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding, so callers can reach the tree through getRoot alone. Every view field is
 * public and final, so it stays fixed to the view found during bind and can be read but never
 * reassigned.
 */
public final class ActivityMeetroomLiveBinding implements ViewBinding {
  /**
   * Same object as rootLayout; it is private and reached through getRoot, which gives the
   * ViewBinding contract a typed root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First view that bind looks up; if the layout lacks it, the exception names this id and no
   * other lookup runs.
   */
  @NonNull
  public final RenderTextureView renderTextureview;

  /**
   * The layout must hold a GiftView at this id; a view of another class there makes bind fail with
   * a ClassCastException, not the missing-view error.
   */
  @NonNull
  public final GiftView llGiftayer;

  /**
   * One of seven MeetRoomLinkView fields (three Blue, four Pink or Ping); all share one type, so
   * the cast in bind cannot notice two of their ids being swapped in the layout, and only the id
   * ties each field to its view.
   */
  @NonNull
  public final MeetRoomLinkView linkViewBlue1;

  @NonNull
  public final MeetRoomLinkView linkViewBlue2;

  @NonNull
  public final MeetRoomLinkView linkViewBlue3;

  @NonNull
  public final MeetRoomLinkView linkViewPink1;

  @NonNull
  public final MeetRoomLinkView linkViewPing2;

  @NonNull
  public final MeetRoomLinkView linkViewPink3;

  @NonNull
  public final MeetRoomLinkView linkViewPink4;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final RelativeLayout linkLayout;

  /**
   * Not looked up by id: bind casts the root it was given, so this is the same RelativeLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MeetRoomCpResultAnimView cpAnimResultView;

  @NonNull
  public final MeetRoomCpPromoteAnimView cpAnimFlipView;

  @NonNull
  public final TextView cpText;

  @NonNull
  public final ImageView cpIcon;

  @NonNull
  public final RelativeLayout cpLayout;

  @NonNull
  public final TextView cpTipText;

  @NonNull
  public final RelativeLayout cpTipLayout;

  @NonNull
  public final ImageView cpTipIcon;

  @NonNull
  public final GradualLayout badgeLayout2;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final SimpleDraweeView headerImage;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView headerSubText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final SimpleDraweeView cardImage;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final Banner bottomLayout_v3;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final MeetroomBottomView bottomView;

  @NonNull
  public final View bottomViewDivder;

  @NonNull
  public final MeetRoomMVPView meetRoomMvp;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MeetRoomGameStepView gameStepView;

  @NonNull
  public final MeetRoomMaixuView liveMaixuView;

  @NonNull
  public final MeetLiveHostView liveMeetHostView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final PrivilegeEnterView liveEnterLayout;

  @NonNull
  public final RepeatGiftView livePlayerGiftLRLayout;

  @NonNull
  public final RepeatGiftView repeatGiftView;

  @NonNull
  public final UserEnterView meetRoomEnter;

  /**
   * Bound by the last lookup in bind, so any binding that reaches the constructor has passed all
   * 44 id lookups.
   */
  @NonNull
  public final FrameLayout topLayout;

  /**
   * Private, so bind is the only way to build a binding; it stores its arguments by position and
   * adds no null checks of its own, relying on bind having checked each view.
   */
  private ActivityMeetroomLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull RenderTextureView renderTextureview, @NonNull GiftView llGiftayer,
      @NonNull MeetRoomLinkView linkViewBlue1, @NonNull MeetRoomLinkView linkViewBlue2,
      @NonNull MeetRoomLinkView linkViewBlue3, @NonNull MeetRoomLinkView linkViewPink1,
      @NonNull MeetRoomLinkView linkViewPing2, @NonNull MeetRoomLinkView linkViewPink3,
      @NonNull MeetRoomLinkView linkViewPink4, @NonNull TextView linkText,
      @NonNull ImageView linkIcon, @NonNull RelativeLayout linkLayout,
      @NonNull RelativeLayout rootLayout, @NonNull MeetRoomCpResultAnimView cpAnimResultView,
      @NonNull MeetRoomCpPromoteAnimView cpAnimFlipView, @NonNull TextView cpText,
      @NonNull ImageView cpIcon, @NonNull RelativeLayout cpLayout, @NonNull TextView cpTipText,
      @NonNull RelativeLayout cpTipLayout, @NonNull ImageView cpTipIcon,
      @NonNull GradualLayout badgeLayout2, @NonNull RelativeLayout headerLayout,
      @NonNull SimpleDraweeView headerImage, @NonNull LinearLayout headerContainer,
      @NonNull TextView headerText, @NonNull TextView headerSubText,
      @NonNull ConstraintLayout cardLayout, @NonNull SimpleDraweeView cardImage,
      @NonNull TextView cardText, @NonNull Banner bottomLayout_v3,
      @NonNull SimpleDraweeView bannerImage, @NonNull MeetroomBottomView bottomView,
      @NonNull View bottomViewDivder, @NonNull MeetRoomMVPView meetRoomMvp,
      @NonNull TextView statusText, @NonNull MeetRoomGameStepView gameStepView,
      @NonNull MeetRoomMaixuView liveMaixuView, @NonNull MeetLiveHostView liveMeetHostView,
      @NonNull FrameLayout contentFrame, @NonNull PrivilegeEnterView liveEnterLayout,
      @NonNull RepeatGiftView livePlayerGiftLRLayout, @NonNull RepeatGiftView repeatGiftView,
      @NonNull UserEnterView meetRoomEnter, @NonNull FrameLayout topLayout) {
    this.rootView = rootView;
    this.renderTextureview = renderTextureview;
    this.llGiftayer = llGiftayer;
    this.linkViewBlue1 = linkViewBlue1;
    this.linkViewBlue2 = linkViewBlue2;
    this.linkViewBlue3 = linkViewBlue3;
    this.linkViewPink1 = linkViewPink1;
    this.linkViewPing2 = linkViewPing2;
    this.linkViewPink3 = linkViewPink3;
    this.linkViewPink4 = linkViewPink4;
    this.linkText = linkText;
    this.linkIcon = linkIcon;
    this.linkLayout = linkLayout;
    this.rootLayout = rootLayout;
    this.cpAnimResultView = cpAnimResultView;
    this.cpAnimFlipView = cpAnimFlipView;
    this.cpText = cpText;
    this.cpIcon = cpIcon;
    this.cpLayout = cpLayout;
    this.cpTipText = cpTipText;
    this.cpTipLayout = cpTipLayout;
    this.cpTipIcon = cpTipIcon;
    this.badgeLayout2 = badgeLayout2;
    this.headerLayout = headerLayout;
    this.headerImage = headerImage;
    this.headerContainer = headerContainer;
    this.headerText = headerText;
    this.headerSubText = headerSubText;
    this.cardLayout = cardLayout;
    this.cardImage = cardImage;
    this.cardText = cardText;
    this.bottomLayout_v3 = bottomLayout_v3;
    this.bannerImage = bannerImage;
    this.bottomView = bottomView;
    this.bottomViewDivder = bottomViewDivder;
    this.meetRoomMvp = meetRoomMvp;
    this.statusText = statusText;
    this.gameStepView = gameStepView;
    this.liveMaixuView = liveMaixuView;
    this.liveMeetHostView = liveMeetHostView;
    this.contentFrame = contentFrame;
    this.liveEnterLayout = liveEnterLayout;
    this.livePlayerGiftLRLayout = livePlayerGiftLRLayout;
    this.repeatGiftView = repeatGiftView;
    this.meetRoomEnter = meetRoomEnter;
    this.topLayout = topLayout;
  }

  /**
   * Returns the tree root that bind received, the same instance as rootLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays unattached
   * until the caller places getRoot somewhere.
   */
  @NonNull
  public static ActivityMeetroomLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetroomLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root that fit the
    // parent's class; attaching is always deferred here, so the addView below is the single place
    // it happens.
    View root = inflater.inflate(2131492924, parent, false);
    // Passing true with a null parent makes parent.addView throw a NullPointerException, so
    // attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout holding every required id; findViewById
   * searches the root and its descendants and returns the first match, so a duplicated id resolves
   * to whichever view that search meets first.
   */
  @NonNull
  public static ActivityMeetroomLiveBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the remaining lookups and
    // falls through to the throw; success returns from inside the block, so the code after it runs
    // only on a miss.
    missingId: {
      id = 2131296907;
      // The cast comes before the null check: a null passes the cast, but a view of another class
      // throws ClassCastException here.
      RenderTextureView renderTextureview = (RenderTextureView) rootView.findViewById(id);
      if (renderTextureview == null) {
        break missingId;
      }

      id = 2131297226;
      GiftView llGiftayer = (GiftView) rootView.findViewById(id);
      if (llGiftayer == null) {
        break missingId;
      }

      id = 2131297253;
      MeetRoomLinkView linkViewBlue1 = (MeetRoomLinkView) rootView.findViewById(id);
      if (linkViewBlue1 == null) {
        break missingId;
      }

      id = 2131297254;
      MeetRoomLinkView linkViewBlue2 = (MeetRoomLinkView) rootView.findViewById(id);
      if (linkViewBlue2 == null) {
        break missingId;
      }

      id = 2131297255;
      MeetRoomLinkView linkViewBlue3 = (MeetRoomLinkView) rootView.findViewById(id);
      if (linkViewBlue3 == null) {
        break missingId;
      }

      id = 2131297256;
      MeetRoomLinkView linkViewPink1 = (MeetRoomLinkView) rootView.findViewById(id);
      if (linkViewPink1 == null) {
        break missingId;
      }

      id = 2131297257;
      MeetRoomLinkView linkViewPing2 = (MeetRoomLinkView) rootView.findViewById(id);
      if (linkViewPing2 == null) {
        break missingId;
      }

      id = 2131297258;
      MeetRoomLinkView linkViewPink3 = (MeetRoomLinkView) rootView.findViewById(id);
      if (linkViewPink3 == null) {
        break missingId;
      }

      id = 2131297259;
      MeetRoomLinkView linkViewPink4 = (MeetRoomLinkView) rootView.findViewById(id);
      if (linkViewPink4 == null) {
        break missingId;
      }

      id = 2131297260;
      TextView linkText = (TextView) rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      id = 2131297261;
      ImageView linkIcon = (ImageView) rootView.findViewById(id);
      if (linkIcon == null) {
        break missingId;
      }

      id = 2131297262;
      RelativeLayout linkLayout = (RelativeLayout) rootView.findViewById(id);
      if (linkLayout == null) {
        break missingId;
      }

      // The root view carries its own id, so it is also exposed as a regular field
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // If the root passed in is not a RelativeLayout, the cast just above throws
      // ClassCastException before this lookup runs, even when every remaining id exists.
      id = 2131297388;
      MeetRoomCpResultAnimView cpAnimResultView =
          (MeetRoomCpResultAnimView) rootView.findViewById(id);
      if (cpAnimResultView == null) {
        break missingId;
      }

      id = 2131297390;
      MeetRoomCpPromoteAnimView cpAnimFlipView =
          (MeetRoomCpPromoteAnimView) rootView.findViewById(id);
      if (cpAnimFlipView == null) {
        break missingId;
      }

      id = 2131297393;
      TextView cpText = (TextView) rootView.findViewById(id);
      if (cpText == null) {
        break missingId;
      }

      id = 2131297394;
      ImageView cpIcon = (ImageView) rootView.findViewById(id);
      if (cpIcon == null) {
        break missingId;
      }

      id = 2131297395;
      RelativeLayout cpLayout = (RelativeLayout) rootView.findViewById(id);
      if (cpLayout == null) {
        break missingId;
      }

      id = 2131297396;
      TextView cpTipText = (TextView) rootView.findViewById(id);
      if (cpTipText == null) {
        break missingId;
      }

      id = 2131297397;
      RelativeLayout cpTipLayout = (RelativeLayout) rootView.findViewById(id);
      if (cpTipLayout == null) {
        break missingId;
      }

      id = 2131297398;
      ImageView cpTipIcon = (ImageView) rootView.findViewById(id);
      if (cpTipIcon == null) {
        break missingId;
      }

      id = 2131297399;
      GradualLayout badgeLayout2 = (GradualLayout) rootView.findViewById(id);
      if (badgeLayout2 == null) {
        break missingId;
      }

      id = 2131297415;
      RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131297416;
      SimpleDraweeView headerImage = (SimpleDraweeView) rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = 2131297417;
      LinearLayout headerContainer = (LinearLayout) rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = 2131297418;
      TextView headerText = (TextView) rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131297419;
      TextView headerSubText = (TextView) rootView.findViewById(id);
      if (headerSubText == null) {
        break missingId;
      }

      id = 2131297420;
      ConstraintLayout cardLayout = (ConstraintLayout) rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131297421;
      SimpleDraweeView cardImage = (SimpleDraweeView) rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = 2131297422;
      TextView cardText = (TextView) rootView.findViewById(id);
      if (cardText == null) {
        break missingId;
      }

      id = 2131297423;
      // The local is bottomLayoutV3 while the field is bottomLayout_v3; the value reaches the
      // field through its position in the constructor call.
      Banner bottomLayoutV3 = (Banner) rootView.findViewById(id);
      if (bottomLayoutV3 == null) {
        break missingId;
      }

      id = 2131297424;
      SimpleDraweeView bannerImage = (SimpleDraweeView) rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131297425;
      MeetroomBottomView bottomView = (MeetroomBottomView) rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = 2131297427;
      // No cast here, because findViewById already returns View, so a widget of any class at this
      // id is accepted and only its presence is checked.
      View bottomViewDivder = rootView.findViewById(id);
      if (bottomViewDivder == null) {
        break missingId;
      }

      id = 2131297430;
      MeetRoomMVPView meetRoomMvp = (MeetRoomMVPView) rootView.findViewById(id);
      if (meetRoomMvp == null) {
        break missingId;
      }

      id = 2131297435;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131297436;
      MeetRoomGameStepView gameStepView = (MeetRoomGameStepView) rootView.findViewById(id);
      if (gameStepView == null) {
        break missingId;
      }

      id = 2131297437;
      MeetRoomMaixuView liveMaixuView = (MeetRoomMaixuView) rootView.findViewById(id);
      if (liveMaixuView == null) {
        break missingId;
      }

      id = 2131297438;
      MeetLiveHostView liveMeetHostView = (MeetLiveHostView) rootView.findViewById(id);
      if (liveMeetHostView == null) {
        break missingId;
      }

      id = 2131297445;
      FrameLayout contentFrame = (FrameLayout) rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131297793;
      PrivilegeEnterView liveEnterLayout = (PrivilegeEnterView) rootView.findViewById(id);
      if (liveEnterLayout == null) {
        break missingId;
      }

      id = 2131297969;
      // This lookup and the next both use RepeatGiftView, so only the ids keep them apart;
      // swapping them in the layout would still bind without error.
      RepeatGiftView livePlayerGiftLRLayout = (RepeatGiftView) rootView.findViewById(id);
      if (livePlayerGiftLRLayout == null) {
        break missingId;
      }

      id = 2131297970;
      RepeatGiftView repeatGiftView = (RepeatGiftView) rootView.findViewById(id);
      if (repeatGiftView == null) {
        break missingId;
      }

      id = 2131298449;
      UserEnterView meetRoomEnter = (UserEnterView) rootView.findViewById(id);
      if (meetRoomEnter == null) {
        break missingId;
      }

      id = 2131298685;
      FrameLayout topLayout = (FrameLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // rootLayout is passed twice, first as the private root and again as the public field, so
      // getRoot() and rootLayout are the same object.
      return new ActivityMeetroomLiveBinding(rootLayout, renderTextureview, llGiftayer,
          linkViewBlue1, linkViewBlue2, linkViewBlue3, linkViewPink1, linkViewPing2, linkViewPink3,
          linkViewPink4, linkText, linkIcon, linkLayout, rootLayout, cpAnimResultView,
          cpAnimFlipView, cpText, cpIcon, cpLayout, cpTipText, cpTipLayout, cpTipIcon,
          badgeLayout2, headerLayout, headerImage, headerContainer, headerText, headerSubText,
          cardLayout, cardImage, cardText, bottomLayoutV3, bannerImage, bottomView,
          bottomViewDivder, meetRoomMvp, statusText, gameStepView, liveMaixuView,
          liveMeetHostView, contentFrame, liveEnterLayout, livePlayerGiftLRLayout, repeatGiftView,
          meetRoomEnter, topLayout);
    }
    // Turns the id of the failed lookup into its resource name for the message; getResourceName
    // throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding, so no caller ever receives one with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
