/*
 * Holds typed references to every view of one inflated screen layout, so callers reach those views
 * through fields instead of repeated lookups. A caller can call inflate, which inflates the layout
 * resource and passes the result to bind. A caller with a view tree already in hand can call bind
 * directly. bind looks up each required id in a fixed order and throws a NullPointerException
 * naming the first resource it cannot find; otherwise it passes every view to the private
 * constructor in one call. All fields are final, so a binding stays tied to the view tree it was
 * built from.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.gradual.GradualLayout;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.gift.GiftView;
import com.alvevo.wedding.gift.ui.RepeatGiftView;
import com.alvevo.wedding.party.ui.PartyApplyView;
import com.alvevo.wedding.party.ui.PartyBottomView;
import com.alvevo.wedding.party.ui.PartyMaixuView;
import com.alvevo.wedding.party.ui.RedPackageBannerView;
import com.youth.banner.Banner;

public final class FragmentPartyBinding implements ViewBinding {
  /**
   * The same RelativeLayout object as partyRoot; it stays private and is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RenderTextureView renderTextureView;

  @NonNull
  public final GiftView giftView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView partyHintText;

  @NonNull
  public final PartyApplyView partyApplyView;

  @NonNull
  public final LinearLayout partyActionLayout;

  @NonNull
  public final ImageView partyActionImage;

  @NonNull
  public final TextView partyActionText;

  @NonNull
  public final TextView partyCountText;

  @NonNull
  public final Banner partyBanner;

  @NonNull
  public final SimpleDraweeView partyBackgroundImage;

  @NonNull
  public final PartyBottomView partyBottomView;

  @NonNull
  public final GradualLayout partyGradualLayout;

  @NonNull
  public final ImageView partyIconImage;

  @NonNull
  public final SimpleDraweeView partyCoverImage;

  @NonNull
  public final View partyDivider;

  @NonNull
  public final PartyMaixuView partyMaixuView;

  @NonNull
  public final FrameLayout partyContainer;

  @NonNull
  public final TextView partyNameText;

  @NonNull
  public final RedPackageBannerView redPackageBannerView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout partyRoot;

  @NonNull
  public final LinearLayout partyTopLayout;

  @NonNull
  public final TextView partyTopText;

  @NonNull
  public final RepeatGiftView repeatGiftView1;

  @NonNull
  public final RepeatGiftView repeatGiftView2;

  @NonNull
  public final FrameLayout effectContainer;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null; the constructor only stores references and does no lookups.
   */
  private FragmentPartyBinding(@NonNull RelativeLayout rootView,
      @NonNull RenderTextureView renderTextureView, @NonNull GiftView giftView,
      @NonNull TextView infoText, @NonNull ImageView infoImage,
      @NonNull RelativeLayout infoLayout, @NonNull ImageView iconImage,
      @NonNull TextView partyHintText, @NonNull PartyApplyView partyApplyView,
      @NonNull LinearLayout partyActionLayout, @NonNull ImageView partyActionImage,
      @NonNull TextView partyActionText, @NonNull TextView partyCountText,
      @NonNull Banner partyBanner, @NonNull SimpleDraweeView partyBackgroundImage,
      @NonNull PartyBottomView partyBottomView, @NonNull GradualLayout partyGradualLayout,
      @NonNull ImageView partyIconImage, @NonNull SimpleDraweeView partyCoverImage,
      @NonNull View partyDivider, @NonNull PartyMaixuView partyMaixuView,
      @NonNull FrameLayout partyContainer, @NonNull TextView partyNameText,
      @NonNull RedPackageBannerView redPackageBannerView, @NonNull RelativeLayout partyRoot,
      @NonNull LinearLayout partyTopLayout, @NonNull TextView partyTopText,
      @NonNull RepeatGiftView repeatGiftView1, @NonNull RepeatGiftView repeatGiftView2,
      @NonNull FrameLayout effectContainer) {
    this.rootView = rootView;
    this.renderTextureView = renderTextureView;
    this.giftView = giftView;
    this.infoText = infoText;
    this.infoImage = infoImage;
    this.infoLayout = infoLayout;
    this.iconImage = iconImage;
    this.partyHintText = partyHintText;
    this.partyApplyView = partyApplyView;
    this.partyActionLayout = partyActionLayout;
    this.partyActionImage = partyActionImage;
    this.partyActionText = partyActionText;
    this.partyCountText = partyCountText;
    this.partyBanner = partyBanner;
    this.partyBackgroundImage = partyBackgroundImage;
    this.partyBottomView = partyBottomView;
    this.partyGradualLayout = partyGradualLayout;
    this.partyIconImage = partyIconImage;
    this.partyCoverImage = partyCoverImage;
    this.partyDivider = partyDivider;
    this.partyMaixuView = partyMaixuView;
    this.partyContainer = partyContainer;
    this.partyNameText = partyNameText;
    this.redPackageBannerView = redPackageBannerView;
    this.partyRoot = partyRoot;
    this.partyTopLayout = partyTopLayout;
    this.partyTopText = partyTopText;
    this.repeatGiftView1 = repeatGiftView1;
    this.repeatGiftView2 = repeatGiftView2;
    this.effectContainer = effectContainer;
  }

  /**
   * Satisfies ViewBinding by returning the view that bind received, narrowed to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced by addView.
   */
  @NonNull
  public static FragmentPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The integer is the layout resource id. With attachToRoot false, inflate returns the layout's
    // own root rather than the parent, which is what bind needs. A non-null parent is still used
    // to build the root's layout parameters. Attaching is then done by hand with addView, and
    // either way the root goes through bind.
    View root = inflater.inflate(2131493130, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. Each step writes id before its lookup, so
   * when a lookup returns null the break leaves id holding exactly that view's resource id. For
   * example, if the first three lookups succeed and the fourth returns null, id still holds the
   * fourth value, and the message names that resource. Only the first missing view is reported,
   * even if several are absent.
   */
  @NonNull
  public static FragmentPartyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block works as a forward jump: success returns from inside it, while any break
    // skips the return and falls through to the error path below.
    missingId: {
      id = R.id.gift_render;
      // findViewById is generic, so its result is cast to the declared type at this assignment. A
      // view that has this id but is of another class raises ClassCastException here instead of
      // producing null.
      RenderTextureView renderTextureView = rootView.findViewById(id);
      if (renderTextureView == null) {
        break missingId;
      }

      id = 2131297226;
      GiftView giftView = rootView.findViewById(id);
      if (giftView == null) {
        break missingId;
      }

      id = 2131297260;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131297261;
      ImageView infoImage = rootView.findViewById(id);
      if (infoImage == null) {
        break missingId;
      }

      id = 2131297262;
      RelativeLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131297584;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131297629;
      TextView partyHintText = rootView.findViewById(id);
      if (partyHintText == null) {
        break missingId;
      }

      id = 2131297630;
      PartyApplyView partyApplyView = rootView.findViewById(id);
      if (partyApplyView == null) {
        break missingId;
      }

      id = 2131297631;
      LinearLayout partyActionLayout = rootView.findViewById(id);
      if (partyActionLayout == null) {
        break missingId;
      }

      id = 2131297632;
      ImageView partyActionImage = rootView.findViewById(id);
      if (partyActionImage == null) {
        break missingId;
      }

      id = 2131297633;
      TextView partyActionText = rootView.findViewById(id);
      if (partyActionText == null) {
        break missingId;
      }

      id = 2131297634;
      TextView partyCountText = rootView.findViewById(id);
      if (partyCountText == null) {
        break missingId;
      }

      id = 2131297635;
      Banner partyBanner = rootView.findViewById(id);
      if (partyBanner == null) {
        break missingId;
      }

      id = 2131297636;
      SimpleDraweeView partyBackgroundImage = rootView.findViewById(id);
      if (partyBackgroundImage == null) {
        break missingId;
      }

      id = 2131297640;
      PartyBottomView partyBottomView = rootView.findViewById(id);
      if (partyBottomView == null) {
        break missingId;
      }

      id = 2131297648;
      GradualLayout partyGradualLayout = rootView.findViewById(id);
      if (partyGradualLayout == null) {
        break missingId;
      }

      id = 2131297649;
      ImageView partyIconImage = rootView.findViewById(id);
      if (partyIconImage == null) {
        break missingId;
      }

      id = 2131297650;
      SimpleDraweeView partyCoverImage = rootView.findViewById(id);
      if (partyCoverImage == null) {
        break missingId;
      }

      id = 2131297651;
      View partyDivider = rootView.findViewById(id);
      if (partyDivider == null) {
        break missingId;
      }

      id = 2131297655;
      PartyMaixuView partyMaixuView = rootView.findViewById(id);
      if (partyMaixuView == null) {
        break missingId;
      }

      id = 2131297656;
      FrameLayout partyContainer = rootView.findViewById(id);
      if (partyContainer == null) {
        break missingId;
      }

      id = 2131297660;
      TextView partyNameText = rootView.findViewById(id);
      if (partyNameText == null) {
        break missingId;
      }

      id = 2131297661;
      RedPackageBannerView redPackageBannerView = rootView.findViewById(id);
      if (redPackageBannerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this throws ClassCastException if the view
      // passed in is not a RelativeLayout. Since id is not updated for this step, such a failure
      // does not go through the missing-id message.
      RelativeLayout partyRoot = (RelativeLayout) rootView;

      id = 2131297663;
      LinearLayout partyTopLayout = rootView.findViewById(id);
      if (partyTopLayout == null) {
        break missingId;
      }

      id = 2131297664;
      TextView partyTopText = rootView.findViewById(id);
      if (partyTopText == null) {
        break missingId;
      }

      id = 2131297969;
      RepeatGiftView repeatGiftView1 = rootView.findViewById(id);
      if (repeatGiftView1 == null) {
        break missingId;
      }

      id = 2131297970;
      RepeatGiftView repeatGiftView2 = rootView.findViewById(id);
      if (repeatGiftView2 == null) {
        break missingId;
      }

      id = 2131298685;
      FrameLayout effectContainer = rootView.findViewById(id);
      if (effectContainer == null) {
        break missingId;
      }

      // partyRoot is passed twice, once for the private rootView and once for the public partyRoot
      // field, so both names refer to the same object.
      return new FragmentPartyBinding(partyRoot, renderTextureView, giftView, infoText,
          infoImage, infoLayout, iconImage, partyHintText, partyApplyView, partyActionLayout,
          partyActionImage, partyActionText, partyCountText, partyBanner, partyBackgroundImage,
          partyBottomView, partyGradualLayout, partyIconImage, partyCoverImage, partyDivider,
          partyMaixuView, partyContainer, partyNameText, redPackageBannerView, partyRoot,
          partyTopLayout, partyTopText, repeatGiftView1, repeatGiftView2, effectContainer);
    }
    // getResourceName turns the numeric id into its full package, type and name string for the
    // message. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
