/*
 * Binds the views of the activity_proom_live layout to typed final fields so callers reach them
 * without repeated lookups. inflate builds the layout from R.layout.activity_proom_live,
 * optionally adds it to a parent, and hands the root to bind; bind can also be called directly on
 * a root inflated elsewhere. bind looks up each required id under the root in a fixed order and
 * stops at the first absent one, throwing a NullPointerException that names that id, so a binding
 * object is returned only when every view was found. The root must be a RelativeLayout, because
 * bind casts it for both the root field and cardView.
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
import com.alvevo.wedding.proom.live.ui.ProomBottomView;
import com.alvevo.wedding.proom.live.ui.ProomInfoView;
import com.alvevo.wedding.proom.live.ui.ProomLinkView;
import com.alvevo.wedding.proom.live.ui.ProomMaixuView;
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupView;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;

/**
 * Fields are final and assigned only in the private constructor, which only bind calls, so each
 * binding is built by bind and never re-pointed at other views afterwards.
 */
public final class ActivityProomLiveBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot; bind passes this same object as
   * cardView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  /**
   * Holds the view with id crown_avatar_big; the view with id crown_avatar_small is
   * infoList2Card1AvatarView.
   */
  @NonNull
  public final SimpleDraweeView bigCoverImage;

  /**
   * Holds the RenderTextureView with id gift_render.
   */
  @NonNull
  public final RenderTextureView bigVideoView;

  /**
   * Holds the GiftView with id gift_view.
   */
  @NonNull
  public final GiftView bigVideoViewGiftView;

  /**
   * Holds the TextView with id tips.
   */
  @NonNull
  public final TextView bigVideoViewTitleText;

  /**
   * Holds the ImageView with id iv_close_tips.
   */
  @NonNull
  public final ImageView card1CloseIcon;

  /**
   * Holds the RelativeLayout with id layout_tips.
   */
  @NonNull
  public final RelativeLayout cardContentLayout;

  /**
   * Not looked up by id: bind stores the root itself here, so cardView and getRoot() are the same
   * object in every binding.
   */
  @NonNull
  public final RelativeLayout cardView;

  /**
   * Holds the PrivilegeEnterView with id privilege_enter_view.
   */
  @NonNull
  public final PrivilegeEnterView dragGiftView;

  /**
   * Holds the TextView with id tv_link_apply_title.
   */
  @NonNull
  public final TextView durationText;

  /**
   * Holds the ProomInfoView with id time_proom_info.
   */
  @NonNull
  public final ProomInfoView infoList1TopView;

  @NonNull
  public final SimpleDraweeView infoList2Card1AvatarView;

  /**
   * Holds the ProomInfoView with id rule_proom_info.
   */
  @NonNull
  public final ProomInfoView infoList2Card1DataLIstView1;

  /**
   * Bound to id angle_rule_indicator and typed as plain View, so only View methods are reachable
   * without a cast.
   */
  @NonNull
  public final View infoList2Card1DividerView;

  /**
   * Holds the ProomInfoView with id bang.
   */
  @NonNull
  public final ProomInfoView infoList2Card1DividerView1;

  @NonNull
  public final GradualLayout infoList2Card1Layout;

  /**
   * Holds the ProomInfoView with id view_info.
   */
  @NonNull
  public final ProomInfoView infoList2Card1LayoutTopView;

  /**
   * Holds the ProomInfoView with id view_bang.
   */
  @NonNull
  public final ProomInfoView infoList2Card1LayoutTopView2;

  /**
   * Holds the ProomSingleGroupView with id view_single_group.
   */
  @NonNull
  public final ProomSingleGroupView infoList2Card1LayoutTopView3;

  /**
   * Holds the ConstraintLayout with id layout_content.
   */
  @NonNull
  public final ConstraintLayout infoList2Card1Layout3;

  @NonNull
  public final SimpleDraweeView infoList2SideBackground;

  /**
   * Holds the TextView with id join_action.
   */
  @NonNull
  public final TextView infoList2SideText;

  @NonNull
  public final Banner infoListBanner;

  @NonNull
  public final SimpleDraweeView infoListBg3ImageView;

  @NonNull
  public final ProomBottomView layer11;

  @NonNull
  public final ImageView layer4DotIcon;

  /**
   * Bound to id icon and typed as plain View.
   */
  @NonNull
  public final View layer5;

  /**
   * Holds the ConstraintLayout with id cl_link_apply.
   */
  @NonNull
  public final ConstraintLayout layer6;

  @NonNull
  public final ProomMaixuView layer7;

  /**
   * Ids proom_link_1 through proom_link_7 map, in order, to layer8, layer9, layer91, layer92,
   * layer93, layer94 and layer95.
   */
  @NonNull
  public final ProomLinkView layer8;

  @NonNull
  public final ProomLinkView layer9;

  @NonNull
  public final ProomLinkView layer91;

  @NonNull
  public final ProomLinkView layer92;

  @NonNull
  public final ProomLinkView layer93;

  @NonNull
  public final ProomLinkView layer94;

  @NonNull
  public final ProomLinkView layer95;

  /**
   * Holds the ConstraintLayout with id fl_proom_link_1.
   */
  @NonNull
  public final ConstraintLayout layerContainer;

  /**
   * Bound to id repeat_gift_view1; layerGiftView1 below is bound to repeat_gift_view2.
   */
  @NonNull
  public final RepeatGiftView layerGiftView;

  @NonNull
  public final RepeatGiftView layerGiftView1;

  @NonNull
  public final UserEnterView layerUserEnterView;

  @NonNull
  public final FrameLayout masterFlayContainer;

  /**
   * Only stores the views; it does no lookups or null checks of its own, relying on bind to pass
   * views it has already verified.
   */
  private ActivityProomLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView backgroundImage, @NonNull SimpleDraweeView bigCoverImage,
      @NonNull RenderTextureView bigVideoView, @NonNull GiftView bigVideoViewGiftView,
      @NonNull TextView bigVideoViewTitleText, @NonNull ImageView card1CloseIcon,
      @NonNull RelativeLayout cardContentLayout, @NonNull RelativeLayout cardView,
      @NonNull PrivilegeEnterView dragGiftView, @NonNull TextView durationText,
      @NonNull ProomInfoView infoList1TopView, @NonNull SimpleDraweeView infoList2Card1AvatarView,
      @NonNull ProomInfoView infoList2Card1DataLIstView1,
      @NonNull View infoList2Card1DividerView,
      @NonNull ProomInfoView infoList2Card1DividerView1,
      @NonNull GradualLayout infoList2Card1Layout,
      @NonNull ProomInfoView infoList2Card1LayoutTopView,
      @NonNull ProomInfoView infoList2Card1LayoutTopView2,
      @NonNull ProomSingleGroupView infoList2Card1LayoutTopView3,
      @NonNull ConstraintLayout infoList2Card1Layout3,
      @NonNull SimpleDraweeView infoList2SideBackground, @NonNull TextView infoList2SideText,
      @NonNull Banner infoListBanner, @NonNull SimpleDraweeView infoListBg3ImageView,
      @NonNull ProomBottomView layer11, @NonNull ImageView layer4DotIcon, @NonNull View layer5,
      @NonNull ConstraintLayout layer6, @NonNull ProomMaixuView layer7,
      @NonNull ProomLinkView layer8, @NonNull ProomLinkView layer9,
      @NonNull ProomLinkView layer91, @NonNull ProomLinkView layer92,
      @NonNull ProomLinkView layer93, @NonNull ProomLinkView layer94,
      @NonNull ProomLinkView layer95, @NonNull ConstraintLayout layerContainer,
      @NonNull RepeatGiftView layerGiftView, @NonNull RepeatGiftView layerGiftView1,
      @NonNull UserEnterView layerUserEnterView, @NonNull FrameLayout masterFlayContainer) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bigCoverImage = bigCoverImage;
    this.bigVideoView = bigVideoView;
    this.bigVideoViewGiftView = bigVideoViewGiftView;
    this.bigVideoViewTitleText = bigVideoViewTitleText;
    this.card1CloseIcon = card1CloseIcon;
    this.cardContentLayout = cardContentLayout;
    this.cardView = cardView;
    this.dragGiftView = dragGiftView;
    this.durationText = durationText;
    this.infoList1TopView = infoList1TopView;
    this.infoList2Card1AvatarView = infoList2Card1AvatarView;
    this.infoList2Card1DataLIstView1 = infoList2Card1DataLIstView1;
    this.infoList2Card1DividerView = infoList2Card1DividerView;
    this.infoList2Card1DividerView1 = infoList2Card1DividerView1;
    this.infoList2Card1Layout = infoList2Card1Layout;
    this.infoList2Card1LayoutTopView = infoList2Card1LayoutTopView;
    this.infoList2Card1LayoutTopView2 = infoList2Card1LayoutTopView2;
    this.infoList2Card1LayoutTopView3 = infoList2Card1LayoutTopView3;
    this.infoList2Card1Layout3 = infoList2Card1Layout3;
    this.infoList2SideBackground = infoList2SideBackground;
    this.infoList2SideText = infoList2SideText;
    this.infoListBanner = infoListBanner;
    this.infoListBg3ImageView = infoListBg3ImageView;
    this.layer11 = layer11;
    this.layer4DotIcon = layer4DotIcon;
    this.layer5 = layer5;
    this.layer6 = layer6;
    this.layer7 = layer7;
    this.layer8 = layer8;
    this.layer9 = layer9;
    this.layer91 = layer91;
    this.layer92 = layer92;
    this.layer93 = layer93;
    this.layer94 = layer94;
    this.layer95 = layer95;
    this.layerContainer = layerContainer;
    this.layerGiftView = layerGiftView;
    this.layerGiftView1 = layerGiftView1;
    this.layerUserEnterView = layerUserEnterView;
    this.masterFlayContainer = masterFlayContainer;
  }

  /**
   * Returns the root as a RelativeLayout, narrowing ViewBinding's View return type so callers can
   * use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and the caller must
   * attach it.
   */
  @NonNull
  public static ActivityProomLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProomLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root from parent
    // without adding it; the add happens below only when asked, so parent must be non-null
    // whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_proom_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws even though the root may already
    // sit inside parent.
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants; if an id belongs to a view of another
   * class, the typed local assignment throws ClassCastException instead of reaching the
   * missing-view error.
   */
  @NonNull
  public static ActivityProomLiveBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Every break leaves this block, and its only normal exit is the return at its end, so
    // reaching the code after it means a view was missing.
    missingId: {
      id = R.id.background_image;
      // Example: if background_image is absent, none of the later ids are looked up and the
      // exception names background_image.
      SimpleDraweeView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.crown_avatar_big;
      SimpleDraweeView bigCoverImage = rootView.findViewById(id);
      if (bigCoverImage == null) {
        break missingId;
      }

      id = R.id.gift_render;
      RenderTextureView bigVideoView = rootView.findViewById(id);
      if (bigVideoView == null) {
        break missingId;
      }

      id = R.id.gift_view;
      GiftView bigVideoViewGiftView = rootView.findViewById(id);
      if (bigVideoViewGiftView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView bigVideoViewTitleText = rootView.findViewById(id);
      if (bigVideoViewTitleText == null) {
        break missingId;
      }

      id = R.id.iv_close_tips;
      ImageView card1CloseIcon = rootView.findViewById(id);
      if (card1CloseIcon == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      RelativeLayout cardContentLayout = rootView.findViewById(id);
      if (cardContentLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // after the first seven lookups have succeeded.
      RelativeLayout cardView = (RelativeLayout) rootView;

      id = R.id.privilege_enter_view;
      PrivilegeEnterView dragGiftView = rootView.findViewById(id);
      if (dragGiftView == null) {
        break missingId;
      }

      id = R.id.tv_link_apply_title;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.time_proom_info;
      ProomInfoView infoList1TopView = rootView.findViewById(id);
      if (infoList1TopView == null) {
        break missingId;
      }

      id = R.id.crown_avatar_small;
      SimpleDraweeView infoList2Card1AvatarView = rootView.findViewById(id);
      if (infoList2Card1AvatarView == null) {
        break missingId;
      }

      id = R.id.rule_proom_info;
      ProomInfoView infoList2Card1DataLIstView1 = rootView.findViewById(id);
      if (infoList2Card1DataLIstView1 == null) {
        break missingId;
      }

      id = R.id.angle_rule_indicator;
      View infoList2Card1DividerView = rootView.findViewById(id);
      if (infoList2Card1DividerView == null) {
        break missingId;
      }

      id = R.id.bang;
      ProomInfoView infoList2Card1DividerView1 = rootView.findViewById(id);
      if (infoList2Card1DividerView1 == null) {
        break missingId;
      }

      id = R.id.infoList2Card1Layout;
      GradualLayout infoList2Card1Layout = rootView.findViewById(id);
      if (infoList2Card1Layout == null) {
        break missingId;
      }

      id = R.id.view_info;
      ProomInfoView infoList2Card1LayoutTopView = rootView.findViewById(id);
      if (infoList2Card1LayoutTopView == null) {
        break missingId;
      }

      id = R.id.view_bang;
      ProomInfoView infoList2Card1LayoutTopView2 = rootView.findViewById(id);
      if (infoList2Card1LayoutTopView2 == null) {
        break missingId;
      }

      id = R.id.view_single_group;
      ProomSingleGroupView infoList2Card1LayoutTopView3 = rootView.findViewById(id);
      if (infoList2Card1LayoutTopView3 == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout infoList2Card1Layout3 = rootView.findViewById(id);
      if (infoList2Card1Layout3 == null) {
        break missingId;
      }

      id = R.id.infoList2SideBackground;
      SimpleDraweeView infoList2SideBackground = rootView.findViewById(id);
      if (infoList2SideBackground == null) {
        break missingId;
      }

      id = R.id.join_action;
      TextView infoList2SideText = rootView.findViewById(id);
      if (infoList2SideText == null) {
        break missingId;
      }

      id = R.id.infoListBanner;
      Banner infoListBanner = rootView.findViewById(id);
      if (infoListBanner == null) {
        break missingId;
      }

      id = R.id.infoListBg3ImageView;
      SimpleDraweeView infoListBg3ImageView = rootView.findViewById(id);
      if (infoListBg3ImageView == null) {
        break missingId;
      }

      id = R.id.layer11;
      ProomBottomView layer11 = rootView.findViewById(id);
      if (layer11 == null) {
        break missingId;
      }

      id = R.id.layer4DotIcon;
      ImageView layer4DotIcon = rootView.findViewById(id);
      if (layer4DotIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      View layer5 = rootView.findViewById(id);
      if (layer5 == null) {
        break missingId;
      }

      id = R.id.cl_link_apply;
      ConstraintLayout layer6 = rootView.findViewById(id);
      if (layer6 == null) {
        break missingId;
      }

      id = R.id.layer7;
      ProomMaixuView layer7 = rootView.findViewById(id);
      if (layer7 == null) {
        break missingId;
      }

      // The seven link views are checked in id order, so if several are absent, the
      // lowest-numbered one is reported.
      id = R.id.proom_link_1;
      ProomLinkView layer8 = rootView.findViewById(id);
      if (layer8 == null) {
        break missingId;
      }

      id = R.id.proom_link_2;
      ProomLinkView layer9 = rootView.findViewById(id);
      if (layer9 == null) {
        break missingId;
      }

      id = R.id.proom_link_3;
      ProomLinkView layer91 = rootView.findViewById(id);
      if (layer91 == null) {
        break missingId;
      }

      id = R.id.proom_link_4;
      ProomLinkView layer92 = rootView.findViewById(id);
      if (layer92 == null) {
        break missingId;
      }

      id = R.id.proom_link_5;
      ProomLinkView layer93 = rootView.findViewById(id);
      if (layer93 == null) {
        break missingId;
      }

      id = R.id.proom_link_6;
      ProomLinkView layer94 = rootView.findViewById(id);
      if (layer94 == null) {
        break missingId;
      }

      id = R.id.proom_link_7;
      ProomLinkView layer95 = rootView.findViewById(id);
      if (layer95 == null) {
        break missingId;
      }

      id = R.id.fl_proom_link_1;
      ConstraintLayout layerContainer = rootView.findViewById(id);
      if (layerContainer == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view1;
      RepeatGiftView layerGiftView = rootView.findViewById(id);
      if (layerGiftView == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view2;
      RepeatGiftView layerGiftView1 = rootView.findViewById(id);
      if (layerGiftView1 == null) {
        break missingId;
      }

      id = R.id.layerUserEnterView;
      UserEnterView layerUserEnterView = rootView.findViewById(id);
      if (layerUserEnterView == null) {
        break missingId;
      }

      id = R.id.masterFlayContainer;
      FrameLayout masterFlayContainer = rootView.findViewById(id);
      if (masterFlayContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the arguments must follow the constructor's
      // parameter order, because neighbours often share a type (seven ProomLinkView values, for
      // instance), so a swap would still compile but bind the wrong views.
      return new ActivityProomLiveBinding((RelativeLayout) rootView, backgroundImage, bigCoverImage,
          bigVideoView, bigVideoViewGiftView, bigVideoViewTitleText, card1CloseIcon,
          cardContentLayout, cardView, dragGiftView, durationText, infoList1TopView,
          infoList2Card1AvatarView, infoList2Card1DataLIstView1, infoList2Card1DividerView,
          infoList2Card1DividerView1, infoList2Card1Layout, infoList2Card1LayoutTopView,
          infoList2Card1LayoutTopView2, infoList2Card1LayoutTopView3, infoList2Card1Layout3,
          infoList2SideBackground, infoList2SideText, infoListBanner, infoListBg3ImageView, layer11,
          layer4DotIcon, layer5, layer6, layer7, layer8, layer9, layer91, layer92, layer93, layer94,
          layer95, layerContainer, layerGiftView, layerGiftView1, layerUserEnterView,
          masterFlayContainer);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into the full name, in
    // the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown rather than returned, so callers of inflate or bind never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
