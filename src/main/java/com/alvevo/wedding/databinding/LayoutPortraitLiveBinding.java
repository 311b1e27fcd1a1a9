/*
 * Holds typed references to the views of an inflated layout whose root is a RelativeLayout, so
 * callers reach each child through a public final field instead of searching for it. Control
 * enters either through inflate, which builds the tree from a layout resource and passes it on, or
 * directly through bind on an existing tree. bind looks up each required id in a fixed order and
 * hands two subtrees to LayoutPortraitLiveAudienceBottomBinding.bind and
 * LayoutPortraitLivePlayItemBinding.bind. It builds the instance only when nothing is missing; the
 * first absent id ends the search with a NullPointerException naming it. Once built, the object
 * holds no state beyond these references.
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

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.gradual.GradualLayout;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.gift.GiftView;
import com.alvevo.wedding.gift.ui.RepeatGiftView;
import com.alvevo.wedding.live.ui.LiveHostView;
import com.alvevo.wedding.live.ui.LiveLinkView;
import com.alvevo.wedding.live.ui.LivePKAnimView;
import com.alvevo.wedding.live.ui.PKingView;
import com.alvevo.wedding.mission.ui.LiveGiftMissionView;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.WatchFinishView;
import com.alvevo.wedding.watch.WatchRoomLimitView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;

/**
 * Every field is final and set once by the private constructor, so an instance keeps pointing at
 * the views of the single tree it was bound to.
 */
public final class LayoutPortraitLiveBinding implements ViewBinding {
  /**
   * The tree root given to bind; getRoot returns it, and the same object is stored again in
   * relativeLayout4.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LiveGiftMissionView giftMissionView;

  @NonNull
  public final RenderTextureView renderTextureView;

  @NonNull
  public final ImageView coverImage;

  /**
   * A nested binding for a child subtree rather than a plain view; the views inside that subtree
   * are reached through its fields, and its getRoot gives the child that bind found by id.
   */
  @NonNull
  public final LayoutPortraitLiveAudienceBottomBinding audienceBottomBinding;

  @NonNull
  public final ConstraintLayout constraintContainer1;

  @NonNull
  public final LiveLinkView linkView1;

  @NonNull
  public final LiveLinkView linkView2;

  @NonNull
  public final LiveLinkView linkView3;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final FrameLayout frameContainer1;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final GiftView giftView;

  @NonNull
  public final ConstraintLayout constraintContainer2;

  @NonNull
  public final LivePKAnimView pkAnimView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final GradualLayout gradualLayout;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final SimpleDraweeView draweeView3;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final PKingView pkingView;

  @NonNull
  public final WatchFinishView watchFinishView;

  /**
   * Also a nested binding, built during bind by LayoutPortraitLivePlayItemBinding.bind, which
   * requires that child to be a RelativeLayout.
   */
  @NonNull
  public final LayoutPortraitLivePlayItemBinding playItemBinding;

  @NonNull
  public final PrivilegeEnterView privilegeEnterView;

  @NonNull
  public final RepeatGiftView repeatGiftView1;

  @NonNull
  public final RepeatGiftView repeatGiftView2;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot refer to the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final WatchRoomLimitView watchRoomLimitView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final UserEnterView userEnterView;

  @NonNull
  public final View divider1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout constraintContainer3;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final SimpleDraweeView draweeView4;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final View divider3;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final LiveHostView liveHostView;

  @NonNull
  public final FrameLayout frameContainer2;

  @NonNull
  public final RenderTextureView giftRender;

  @NonNull
  public final TextView exclusiveTimeContent;

  @NonNull
  public final TextView specialLinkTitleTextview;

  @NonNull
  public final TextView specialLinkValueTextview;

  /**
   * Private, so only bind constructs instances; arguments are positional and several share a type,
   * such as the many TextView parameters, so a swapped argument in the call from bind would still
   * compile and wire the wrong view into a field.
   */
  private LayoutPortraitLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LiveGiftMissionView giftMissionView,
      @NonNull RenderTextureView renderTextureView, @NonNull ImageView coverImage,
      @NonNull LayoutPortraitLiveAudienceBottomBinding audienceBottomBinding,
      @NonNull ConstraintLayout constraintContainer1, @NonNull LiveLinkView linkView1,
      @NonNull LiveLinkView linkView2, @NonNull LiveLinkView linkView3,
      @NonNull LottieAnimationView lottieView, @NonNull FrameLayout frameContainer1,
      @NonNull Banner banner, @NonNull TextView textView1, @NonNull GiftView giftView,
      @NonNull ConstraintLayout constraintContainer2, @NonNull LivePKAnimView pkAnimView,
      @NonNull TextView textView2, @NonNull ImageView imageView6,
      @NonNull RelativeLayout relativeLayout1, @NonNull GradualLayout gradualLayout,
      @NonNull ImageView imageView7, @NonNull RelativeLayout relativeLayout2,
      @NonNull RelativeLayout relativeLayout3, @NonNull SimpleDraweeView draweeView3,
      @NonNull TextView textView3, @NonNull PKingView pkingView,
      @NonNull WatchFinishView watchFinishView,
      @NonNull LayoutPortraitLivePlayItemBinding playItemBinding,
      @NonNull PrivilegeEnterView privilegeEnterView, @NonNull RepeatGiftView repeatGiftView1,
      @NonNull RepeatGiftView repeatGiftView2, @NonNull RelativeLayout relativeLayout4,
      @NonNull WatchRoomLimitView watchRoomLimitView, @NonNull TextView textView4,
      @NonNull UserEnterView userEnterView, @NonNull View divider1,
      @NonNull LinearLayout linearLayout1, @NonNull ImageView imageView8,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView9,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull View divider2, @NonNull ConstraintLayout constraintContainer3,
      @NonNull TextView textView8, @NonNull SimpleDraweeView draweeView4,
      @NonNull TextView textView9, @NonNull View divider3, @NonNull RelativeLayout relativeLayout5,
      @NonNull LiveHostView liveHostView, @NonNull FrameLayout frameContainer2,
      @NonNull RenderTextureView giftRender,
      @NonNull TextView exclusiveTimeContent,
      @NonNull TextView specialLinkTitleTextview,
      @NonNull TextView specialLinkValueTextview) {
    this.rootView = rootView;
    this.container = container;
    this.giftMissionView = giftMissionView;
    this.renderTextureView = renderTextureView;
    this.coverImage = coverImage;
    this.audienceBottomBinding = audienceBottomBinding;
    this.constraintContainer1 = constraintContainer1;
    this.linkView1 = linkView1;
    this.linkView2 = linkView2;
    this.linkView3 = linkView3;
    this.lottieView = lottieView;
    this.frameContainer1 = frameContainer1;
    this.banner = banner;
    this.textView1 = textView1;
    this.giftView = giftView;
    this.constraintContainer2 = constraintContainer2;
    this.pkAnimView = pkAnimView;
    this.textView2 = textView2;
    this.imageView6 = imageView6;
    this.relativeLayout1 = relativeLayout1;
    this.gradualLayout = gradualLayout;
    this.imageView7 = imageView7;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.draweeView3 = draweeView3;
    this.textView3 = textView3;
    this.pkingView = pkingView;
    this.watchFinishView = watchFinishView;
    this.playItemBinding = playItemBinding;
    this.privilegeEnterView = privilegeEnterView;
    this.repeatGiftView1 = repeatGiftView1;
    this.repeatGiftView2 = repeatGiftView2;
    this.relativeLayout4 = relativeLayout4;
    this.watchRoomLimitView = watchRoomLimitView;
    this.textView4 = textView4;
    this.userEnterView = userEnterView;
    this.divider1 = divider1;
    this.linearLayout1 = linearLayout1;
    this.imageView8 = imageView8;
    this.linearLayout2 = linearLayout2;
    this.imageView9 = imageView9;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.divider2 = divider2;
    this.constraintContainer3 = constraintContainer3;
    this.textView8 = textView8;
    this.draweeView4 = draweeView4;
    this.textView9 = textView9;
    this.divider3 = divider3;
    this.relativeLayout5 = relativeLayout5;
    this.liveHostView = liveHostView;
    this.frameContainer2 = frameContainer2;
    this.giftRender = giftRender;
    this.exclusiveTimeContent = exclusiveTimeContent;
    this.specialLinkTitleTextview = specialLinkTitleTextview;
    this.specialLinkValueTextview = specialLinkValueTextview;
  }

  /**
   * Returns the same RelativeLayout that bind received, whether it came from inflate or directly
   * from a caller.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static LayoutPortraitLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the new root itself rather
    // than parent, while still using parent, when given, to create the root's layout params; that
    // root is what bind needs.
    View root = inflater.inflate(2131493288, parent, false);
    // Adding the view by hand afterwards attaches it to parent while keeping the inflated root,
    // not parent, as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated layout surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any already inflated tree; rootView must be a RelativeLayout containing every
   * required id, or a cast or the missing-id check fails.
   */
  @NonNull
  public static LayoutPortraitLiveBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after any break, it still holds the id of the lookup
    // that just failed.
    int id;
    // Each check breaks out of this block on the first null, skipping all later lookups and the
    // constructor; only a full pass reaches the return inside it.
    missingId: {
      // findViewById searches rootView and its descendants and returns the first view with this
      // id; if that view is of another type, the cast throws ClassCastException instead of
      // reaching the missing-id error.
      id = 2131296795;
      RelativeLayout container = (RelativeLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131296906;
      LiveGiftMissionView giftMissionView = (LiveGiftMissionView) rootView.findViewById(id);
      if (giftMissionView == null) {
        break missingId;
      }

      id = 2131296907;
      RenderTextureView renderTextureView = (RenderTextureView) rootView.findViewById(id);
      if (renderTextureView == null) {
        break missingId;
      }

      id = 2131297083;
      ImageView coverImage = (ImageView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // Only the subtree root is looked up here; the views inside it are found by the nested bind
      // below.
      id = 2131297108;
      View audience_bottom = rootView.findViewById(id);
      if (audience_bottom == null) {
        break missingId;
      }
      // The nested bind searches only within audience_bottom and throws its own
      // NullPointerException naming an inner id, so a failure there leaves this method without
      // reaching the outer message.
      LayoutPortraitLiveAudienceBottomBinding audienceBottomBinding = LayoutPortraitLiveAudienceBottomBinding.bind(audience_bottom);

      id = 2131297156;
      ConstraintLayout constraintContainer1 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintContainer1 == null) {
        break missingId;
      }

      // The three LiveLinkView lookups differ only by id, so when reordering, each id must stay
      // with its own variable and constructor position.
      id = 2131297157;
      LiveLinkView linkView1 = (LiveLinkView) rootView.findViewById(id);
      if (linkView1 == null) {
        break missingId;
      }

      id = 2131297158;
      LiveLinkView linkView2 = (LiveLinkView) rootView.findViewById(id);
      if (linkView2 == null) {
        break missingId;
      }

      id = 2131297159;
      LiveLinkView linkView3 = (LiveLinkView) rootView.findViewById(id);
      if (linkView3 == null) {
        break missingId;
      }

      id = 2131297163;
      LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      // Lookups do not run in id order, as this one shows; the order only decides which id is
      // reported when more than one view is missing. For example, if both lottieView and
      // frameContainer1 are absent, the lottieView id is named because its check runs first.
      id = 2131297135;
      FrameLayout frameContainer1 = (FrameLayout) rootView.findViewById(id);
      if (frameContainer1 == null) {
        break missingId;
      }

      id = 2131297178;
      Banner banner = (Banner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = 2131297195;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297226;
      GiftView giftView = (GiftView) rootView.findViewById(id);
      if (giftView == null) {
        break missingId;
      }

      id = 2131297238;
      ConstraintLayout constraintContainer2 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintContainer2 == null) {
        break missingId;
      }

      id = 2131297250;
      LivePKAnimView pkAnimView = (LivePKAnimView) rootView.findViewById(id);
      if (pkAnimView == null) {
        break missingId;
      }

      id = 2131297260;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297261;
      ImageView imageView6 = (ImageView) rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = 2131297262;
      RelativeLayout relativeLayout1 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = 2131297339;
      GradualLayout gradualLayout = (GradualLayout) rootView.findViewById(id);
      if (gradualLayout == null) {
        break missingId;
      }

      id = 2131297584;
      ImageView imageView7 = (ImageView) rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = 2131297588;
      RelativeLayout relativeLayout2 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = 2131297687;
      RelativeLayout relativeLayout3 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = 2131297688;
      SimpleDraweeView draweeView3 = (SimpleDraweeView) rootView.findViewById(id);
      if (draweeView3 == null) {
        break missingId;
      }

      id = 2131297689;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131297721;
      PKingView pkingView = (PKingView) rootView.findViewById(id);
      if (pkingView == null) {
        break missingId;
      }

      id = 2131297734;
      WatchFinishView watchFinishView = (WatchFinishView) rootView.findViewById(id);
      if (watchFinishView == null) {
        break missingId;
      }

      id = 2131297737;
      // As with the audience bottom, only the subtree root is checked for null here; its two image
      // views are checked by the nested bind.
      View playItemView = rootView.findViewById(id);
      if (playItemView == null) {
        break missingId;
      }
      // This nested bind casts playItemView to RelativeLayout, so the child must be of that type.
      LayoutPortraitLivePlayItemBinding playItemBinding = LayoutPortraitLivePlayItemBinding.bind(playItemView);

      id = 2131297793;
      PrivilegeEnterView privilegeEnterView = (PrivilegeEnterView) rootView.findViewById(id);
      if (privilegeEnterView == null) {
        break missingId;
      }

      // repeatGiftView1 and repeatGiftView2 share a class, so only their ids keep them apart;
      // exchanging the two ids would compile and bind each field to the other view.
      id = 2131297969;
      RepeatGiftView repeatGiftView1 = (RepeatGiftView) rootView.findViewById(id);
      if (repeatGiftView1 == null) {
        break missingId;
      }

      id = 2131297970;
      RepeatGiftView repeatGiftView2 = (RepeatGiftView) rootView.findViewById(id);
      if (repeatGiftView2 == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself fills this slot, so this step cannot take the
      // missing-id path and leaves id unchanged.
      RelativeLayout relativeLayout4 = (RelativeLayout) rootView;

      // id is reassigned before every lookup, so the value reported on failure is always the id of
      // the view being searched for at that moment.
      id = 2131297991;
      WatchRoomLimitView watchRoomLimitView = (WatchRoomLimitView) rootView.findViewById(id);
      if (watchRoomLimitView == null) {
        break missingId;
      }

      id = 2131298213;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131298449;
      UserEnterView userEnterView = (UserEnterView) rootView.findViewById(id);
      if (userEnterView == null) {
        break missingId;
      }

      // Typed as plain View, so no cast is applied and any view class with this id is accepted;
      // divider2 and divider3 are handled the same way.
      id = 2131298530;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131298605;
      LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131298606;
      ImageView imageView8 = (ImageView) rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = 2131298607;
      LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131298608;
      ImageView imageView9 = (ImageView) rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = 2131298609;
      TextView textView5 = (TextView) rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131298610;
      TextView textView6 = (TextView) rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131298611;
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131298619;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131298620;
      ConstraintLayout constraintContainer3 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintContainer3 == null) {
        break missingId;
      }

      id = 2131298621;
      TextView textView8 = (TextView) rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131298622;
      SimpleDraweeView draweeView4 = (SimpleDraweeView) rootView.findViewById(id);
      if (draweeView4 == null) {
        break missingId;
      }

      id = 2131298623;
      TextView textView9 = (TextView) rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131298624;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = 2131298628;
      RelativeLayout relativeLayout5 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = 2131298629;
      LiveHostView liveHostView = (LiveHostView) rootView.findViewById(id);
      if (liveHostView == null) {
        break missingId;
      }

      id = 2131298685;
      FrameLayout frameContainer2 = (FrameLayout) rootView.findViewById(id);
      if (frameContainer2 == null) {
        break missingId;
      }

      // From here the ids come from R class constants instead of numeric literals; the lookup and
      // null check work the same way.
      id = R.id.gift_render;
      RenderTextureView giftRender = (RenderTextureView) rootView.findViewById(id);
      if (giftRender == null) {
        break missingId;
      }

      id = R.id.exclusive_time_content;
      TextView exclusiveTimeContent = (TextView) rootView.findViewById(id);
      if (exclusiveTimeContent == null) {
        break missingId;
      }

      id = R.id.special_link_title_textview;
      TextView specialLinkTitleTextview = (TextView) rootView.findViewById(id);
      if (specialLinkTitleTextview == null) {
        break missingId;
      }

      id = R.id.special_link_value_textview;
      TextView specialLinkValueTextview = (TextView) rootView.findViewById(id);
      if (specialLinkValueTextview == null) {
        break missingId;
      }

      // Reached only when all 55 lookups succeeded. rootView is the first of 57 positional
      // arguments; the order must match the constructor.
      return new LayoutPortraitLiveBinding((RelativeLayout) rootView, container, giftMissionView,
          renderTextureView, coverImage, audienceBottomBinding, constraintContainer1, linkView1,
          linkView2, linkView3, lottieView, frameContainer1, banner, textView1, giftView,
          constraintContainer2, pkAnimView, textView2, imageView6, relativeLayout1, gradualLayout,
          imageView7, relativeLayout2, relativeLayout3, draweeView3, textView3, pkingView,
          watchFinishView, playItemBinding, privilegeEnterView, repeatGiftView1, repeatGiftView2,
          relativeLayout4, watchRoomLimitView, textView4, userEnterView, divider1, linearLayout1,
          imageView8, linearLayout2, imageView9, textView5, textView6, textView7, divider2,
          constraintContainer3, textView8, draweeView4, textView9, divider3, relativeLayout5,
          liveHostView, frameContainer2, giftRender, exclusiveTimeContent, specialLinkTitleTextview,
          specialLinkValueTextview);
    }
    // Runs only after a break; getResourceName turns the failing id into a package:type/name
    // string, and throws Resources.NotFoundException instead if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and inflate see a missing view as this NullPointerException, whose message
    // carries the resource name rather than the raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
