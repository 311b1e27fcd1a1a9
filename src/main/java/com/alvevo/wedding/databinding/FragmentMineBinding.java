/*
 * Inflates one layout and resolves a fixed set of its descendant views by resource id into typed,
 * public final fields, so callers can reach each view without their own lookups. Control runs from
 * inflate, which builds the hierarchy, to bind, which looks up every view in turn and then calls
 * the private constructor with all of them. bind also works on a hierarchy that was inflated
 * elsewhere, provided its root is a RelativeLayout and every required id is present. If any lookup
 * comes back null, bind throws at once with the id's resource name, so a binding object only
 * exists once every view has been found.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.home.ui.ApplyMatchmakerView;
import com.alvevo.wedding.switcher.MixViewSwitcher;
import com.alvevo.wedding.user.ui.MineItemView;
import com.alvevo.wedding.user.ui.MineLevelItemView;
import com.alvevo.wedding.user.ui.MineNobleItemView;

/**
 * Each instance is immutable: every reference is assigned once, in the constructor, and all of
 * them point into the single hierarchy that getRoot returns.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type comes from the cast in bind, so the
   * root of the bound hierarchy must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View announcementDivider;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView announcementText;

  @NonNull
  public final View followDivider;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final TextView followTitle;

  @NonNull
  public final View visitDivider;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final View userLayoutBg;

  /**
   * Declared with a project view type, so bind's lookup for this id fails with a
   * ClassCastException at the assignment, not with a null, if the layout puts some other view
   * class there.
   */
  @NonNull
  public final UserAvatarView avatarImage;

  @NonNull
  public final View avatarBgView;

  @NonNull
  public final TextView userId;

  /**
   * Like the other project and library view types here, this field is only as specific as the
   * class actually declared in the layout under this id.
   */
  @NonNull
  public final ApplyMatchmakerView llApplyMatchmakerLayout;

  @NonNull
  public final SimpleDraweeView mineCoverImageView;

  @NonNull
  public final ImageView mineVipIconImageView;

  @NonNull
  public final TextView mineVipTextView;

  @NonNull
  public final ImageView myBadgeImage;

  @NonNull
  public final TextView myBadgeText;

  /**
   * Found by id like the rest, not taken from the root, so it is a separate container nested
   * inside the root hierarchy.
   */
  @NonNull
  public final RelativeLayout mycontent;

  @NonNull
  public final View spaceBottom;

  @NonNull
  public final RelativeLayout technicalSupport;

  @NonNull
  public final View technicalSupportDivider;

  @NonNull
  public final TextView technicalSupportTextView;

  /**
   * A project view type, typed here so callers can use its own methods without casting.
   */
  @NonNull
  public final MixViewSwitcher technicalSupportViewSwitcher;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvMineAblum;

  /**
   * A ConstraintLayout, so a layout change that swaps this container's class breaks bind at this
   * field's lookup.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView tvMineBackPack;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final TextView visitCount;

  /**
   * This field and the other MineItemView fields share one class. Each is still looked up under
   * its own id, so they are distinct views.
   */
  @NonNull
  public final MineItemView tvMineAbout;

  @NonNull
  public final MineItemView tvMineAlbum;

  @NonNull
  public final MineItemView tvMineFeedback;

  @NonNull
  public final MineItemView tvMineHelp;

  @NonNull
  public final MineItemView tvMineInvite;

  @NonNull
  public final MineItemView tvMineService;

  /**
   * This and the next field use their own view classes, unlike the surrounding MineItemView
   * entries.
   */
  @NonNull
  public final MineLevelItemView tvMineLevel;

  @NonNull
  public final MineNobleItemView tvMineNoble;

  @NonNull
  public final MineItemView tvMineSell;

  /**
   * Typed as LinearLayout. bind casts the found view to this type, so the layout must keep it a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final MineItemView tvMineSettings;

  @NonNull
  public final TextView tvMineOrder;

  @NonNull
  public final MineItemView tvMineVerify;

  @NonNull
  public final MineItemView tvMineWallet;

  @NonNull
  public final TextView tvMineLevelLevel;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvPreviewCount;

  @NonNull
  public final TextView tvMineOrderOrder;

  @NonNull
  public final ImageView visitIcon;

  @NonNull
  public final TextView visitTitle;

  @NonNull
  public final TextView visitTip;

  @NonNull
  public final ImageView walletIcon;

  @NonNull
  public final TextView walletText;

  @NonNull
  public final ImageView vipArrow;

  @NonNull
  public final RelativeLayout vipLayout;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final TextView vipSubtitle;

  /**
   * This field, scrollView and swipeToLoadLayout come from the last three lookups in bind, so a
   * missing one is only reported after every earlier view has been found.
   */
  @NonNull
  public final RecyclerViewHeader refreshHeader;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that no argument
   * is null. Callers never see a partly filled binding.
   */
  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull View announcementDivider,
      @NonNull ImageView arrowImage, @NonNull TextView announcementText,
      @NonNull View followDivider, @NonNull ImageView followIcon, @NonNull TextView followTitle,
      @NonNull View visitDivider, @NonNull TextView nickname, @NonNull View userLayoutBg,
      @NonNull UserAvatarView avatarImage, @NonNull View avatarBgView, @NonNull TextView userId,
      @NonNull ApplyMatchmakerView llApplyMatchmakerLayout,
      @NonNull SimpleDraweeView mineCoverImageView, @NonNull ImageView mineVipIconImageView,
      @NonNull TextView mineVipTextView, @NonNull ImageView myBadgeImage,
      @NonNull TextView myBadgeText, @NonNull RelativeLayout mycontent,
      @NonNull View spaceBottom, @NonNull RelativeLayout technicalSupport,
      @NonNull View technicalSupportDivider, @NonNull TextView technicalSupportTextView,
      @NonNull MixViewSwitcher technicalSupportViewSwitcher, @NonNull ImageView titleImage,
      @NonNull TextView titleTextView, @NonNull TextView tvMineAblum,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView tvMineBackPack,
      @NonNull TextView followCount, @NonNull TextView visitCount,
      @NonNull MineItemView tvMineAbout, @NonNull MineItemView tvMineAlbum,
      @NonNull MineItemView tvMineFeedback, @NonNull MineItemView tvMineHelp,
      @NonNull MineItemView tvMineInvite, @NonNull MineItemView tvMineService,
      @NonNull MineLevelItemView tvMineLevel, @NonNull MineNobleItemView tvMineNoble,
      @NonNull MineItemView tvMineSell, @NonNull LinearLayout userInfoLayout,
      @NonNull MineItemView tvMineSettings, @NonNull TextView tvMineOrder,
      @NonNull MineItemView tvMineVerify, @NonNull MineItemView tvMineWallet,
      @NonNull TextView tvMineLevelLevel, @NonNull ImageView previewIcon,
      @NonNull TextView tvPreview, @NonNull TextView tvPreviewCount,
      @NonNull TextView tvMineOrderOrder, @NonNull ImageView visitIcon,
      @NonNull TextView visitTitle, @NonNull TextView visitTip, @NonNull ImageView walletIcon,
      @NonNull TextView walletText, @NonNull ImageView vipArrow,
      @NonNull RelativeLayout vipLayout, @NonNull TextView vipTitle,
      @NonNull TextView vipSubtitle, @NonNull RecyclerViewHeader refreshHeader,
      @NonNull NestedScrollView scrollView, @NonNull SwipeToLoadLayout swipeToLoadLayout) {
    // Plain field assignments with no further checks. The argument order must match the call in
    // bind exactly, because many neighbouring parameters share a type and a swap would still
    // compile.
    this.rootView = rootView;
    this.announcementDivider = announcementDivider;
    this.arrowImage = arrowImage;
    this.announcementText = announcementText;
    this.followDivider = followDivider;
    this.followIcon = followIcon;
    this.followTitle = followTitle;
    this.visitDivider = visitDivider;
    this.nickname = nickname;
    this.userLayoutBg = userLayoutBg;
    this.avatarImage = avatarImage;
    this.avatarBgView = avatarBgView;
    this.userId = userId;
    this.llApplyMatchmakerLayout = llApplyMatchmakerLayout;
    this.mineCoverImageView = mineCoverImageView;
    this.mineVipIconImageView = mineVipIconImageView;
    this.mineVipTextView = mineVipTextView;
    this.myBadgeImage = myBadgeImage;
    this.myBadgeText = myBadgeText;
    this.mycontent = mycontent;
    this.spaceBottom = spaceBottom;
    this.technicalSupport = technicalSupport;
    this.technicalSupportDivider = technicalSupportDivider;
    this.technicalSupportTextView = technicalSupportTextView;
    this.technicalSupportViewSwitcher = technicalSupportViewSwitcher;
    this.titleImage = titleImage;
    this.titleTextView = titleTextView;
    this.tvMineAblum = tvMineAblum;
    this.headerLayout = headerLayout;
    this.tvMineBackPack = tvMineBackPack;
    this.followCount = followCount;
    this.visitCount = visitCount;
    this.tvMineAbout = tvMineAbout;
    this.tvMineAlbum = tvMineAlbum;
    this.tvMineFeedback = tvMineFeedback;
    this.tvMineHelp = tvMineHelp;
    this.tvMineInvite = tvMineInvite;
    this.tvMineService = tvMineService;
    this.tvMineLevel = tvMineLevel;
    this.tvMineNoble = tvMineNoble;
    this.tvMineSell = tvMineSell;
    this.userInfoLayout = userInfoLayout;
    this.tvMineSettings = tvMineSettings;
    this.tvMineOrder = tvMineOrder;
    this.tvMineVerify = tvMineVerify;
    this.tvMineWallet = tvMineWallet;
    this.tvMineLevelLevel = tvMineLevelLevel;
    this.previewIcon = previewIcon;
    this.tvPreview = tvPreview;
    this.tvPreviewCount = tvPreviewCount;
    this.tvMineOrderOrder = tvMineOrderOrder;
    this.visitIcon = visitIcon;
    this.visitTitle = visitTitle;
    this.visitTip = visitTip;
    this.walletIcon = walletIcon;
    this.walletText = walletText;
    this.vipArrow = vipArrow;
    this.vipLayout = vipLayout;
    this.vipTitle = vipTitle;
    this.vipSubtitle = vipSubtitle;
    this.refreshHeader = refreshHeader;
    this.scrollView = scrollView;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  /**
   * Satisfies ViewBinding. The return type narrows View to RelativeLayout, which matches the cast
   * made in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same object bind was given, so adding it to a container places the whole hierarchy that
    // the fields point into.
    return rootView;
  }

  /**
   * Creates a new hierarchy for every call. When attachToParent is true, parent must be non-null,
   * because parent.addView is then called on it.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // layout resource of the "mine" fragment
    View root = inflater.inflate(2131493127, parent, false);
    // The inflate call above always passes false. The inflater still uses parent to build layout
    // params for the root, but returns the new root itself rather than parent, and bind needs that
    // root.
    if (attachToParent) {
      // Attaching manually here gives the same result as inflating with attachToParent true, while
      // keeping a reference to the root for binding.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws even though root may already sit
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any view, inflated here or elsewhere. It succeeds only if every required id is found
   * in the view or its descendants and the view itself is a RelativeLayout.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, and the error message can name it.
    int id;
    // A break to this label skips the constructor call and jumps to the error code after the
    // block. Leaving the block without a break is impossible, because the block ends with a
    // return.
    missingId: {
      // Each step first stores the id, then looks it up, then checks the result. If the assignment
      // were moved after the null check, a failure would report the previous view's id instead.
      id = 2131296305;
      // findViewById matches the view itself and then searches its descendants, so a required view
      // may sit at any depth under the root.
      View announcementDivider = rootView.findViewById(id);
      // Lookups stop at the first null. For example, if announcementDivider is found but the view
      // for the next id is absent, id still holds that second value when control reaches the error
      // code, and no later view is looked up.
      if (announcementDivider == null) {
        break missingId;
      }

      // The result is assigned to an ImageView, so a view of an unrelated class under this id
      // causes a ClassCastException here rather than a null.
      id = 2131296308;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131296309;
      TextView announcementText = rootView.findViewById(id);
      if (announcementText == null) {
        break missingId;
      }

      id = 2131296310;
      View followDivider = rootView.findViewById(id);
      if (followDivider == null) {
        break missingId;
      }

      id = 2131296313;
      ImageView followIcon = rootView.findViewById(id);
      if (followIcon == null) {
        break missingId;
      }

      id = 2131296314;
      TextView followTitle = rootView.findViewById(id);
      if (followTitle == null) {
        break missingId;
      }

      id = 2131296315;
      View visitDivider = rootView.findViewById(id);
      if (visitDivider == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor's parameters, so the order of these steps
      // decides which missing view is reported first.
      id = 2131296918;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = 2131297050;
      View userLayoutBg = rootView.findViewById(id);
      if (userLayoutBg == null) {
        break missingId;
      }

      id = 2131297459;
      UserAvatarView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131297460;
      View avatarBgView = rootView.findViewById(id);
      if (avatarBgView == null) {
        break missingId;
      }

      id = 2131297461;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = 2131297462;
      ApplyMatchmakerView llApplyMatchmakerLayout = rootView.findViewById(id);
      if (llApplyMatchmakerLayout == null) {
        break missingId;
      }

      id = 2131297463;
      SimpleDraweeView mineCoverImageView = rootView.findViewById(id);
      if (mineCoverImageView == null) {
        break missingId;
      }

      id = 2131297464;
      ImageView mineVipIconImageView = rootView.findViewById(id);
      if (mineVipIconImageView == null) {
        break missingId;
      }

      id = 2131297465;
      TextView mineVipTextView = rootView.findViewById(id);
      if (mineVipTextView == null) {
        break missingId;
      }

      id = 2131297466;
      ImageView myBadgeImage = rootView.findViewById(id);
      if (myBadgeImage == null) {
        break missingId;
      }

      id = 2131297467;
      TextView myBadgeText = rootView.findViewById(id);
      if (myBadgeText == null) {
        break missingId;
      }

      id = 2131297468;
      // mycontent is found by its own id. The root passes through the RelativeLayout cast instead,
      // so a lookup failure here concerns a nested view.
      RelativeLayout mycontent = rootView.findViewById(id);
      if (mycontent == null) {
        break missingId;
      }

      id = 2131297469;
      View spaceBottom = rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = 2131297470;
      RelativeLayout technicalSupport = rootView.findViewById(id);
      if (technicalSupport == null) {
        break missingId;
      }

      id = 2131297471;
      View technicalSupportDivider = rootView.findViewById(id);
      if (technicalSupportDivider == null) {
        break missingId;
      }

      id = 2131297472;
      TextView technicalSupportTextView = rootView.findViewById(id);
      if (technicalSupportTextView == null) {
        break missingId;
      }

      id = 2131297473;
      // Assigned to the project type MixViewSwitcher, so the layout must declare that class, or a
      // subclass of it, under this id.
      MixViewSwitcher technicalSupportViewSwitcher = rootView.findViewById(id);
      if (technicalSupportViewSwitcher == null) {
        break missingId;
      }

      id = 2131297474;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      id = 2131297475;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = 2131297476;
      TextView tvMineAblum = rootView.findViewById(id);
      if (tvMineAblum == null) {
        break missingId;
      }

      id = 2131297477;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131297478;
      TextView tvMineBackPack = rootView.findViewById(id);
      if (tvMineBackPack == null) {
        break missingId;
      }

      id = 2131297479;
      TextView followCount = rootView.findViewById(id);
      if (followCount == null) {
        break missingId;
      }

      id = 2131297480;
      TextView visitCount = rootView.findViewById(id);
      if (visitCount == null) {
        break missingId;
      }

      id = 2131297481;
      MineItemView tvMineAbout = rootView.findViewById(id);
      if (tvMineAbout == null) {
        break missingId;
      }

      id = 2131297482;
      MineItemView tvMineAlbum = rootView.findViewById(id);
      if (tvMineAlbum == null) {
        break missingId;
      }

      id = 2131297483;
      MineItemView tvMineFeedback = rootView.findViewById(id);
      if (tvMineFeedback == null) {
        break missingId;
      }

      id = 2131297484;
      MineItemView tvMineHelp = rootView.findViewById(id);
      if (tvMineHelp == null) {
        break missingId;
      }

      id = 2131297485;
      MineItemView tvMineInvite = rootView.findViewById(id);
      if (tvMineInvite == null) {
        break missingId;
      }

      id = 2131297486;
      MineItemView tvMineService = rootView.findViewById(id);
      if (tvMineService == null) {
        break missingId;
      }

      // Each step stands alone. Removing or reordering one only changes which views are required
      // and which failure is reported first.
      id = 2131297488;
      MineLevelItemView tvMineLevel = rootView.findViewById(id);
      if (tvMineLevel == null) {
        break missingId;
      }

      id = 2131297489;
      MineNobleItemView tvMineNoble = rootView.findViewById(id);
      if (tvMineNoble == null) {
        break missingId;
      }

      id = 2131297490;
      MineItemView tvMineSell = rootView.findViewById(id);
      if (tvMineSell == null) {
        break missingId;
      }

      id = 2131297491;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = 2131297492;
      MineItemView tvMineSettings = rootView.findViewById(id);
      if (tvMineSettings == null) {
        break missingId;
      }

      id = 2131297493;
      TextView tvMineOrder = rootView.findViewById(id);
      if (tvMineOrder == null) {
        break missingId;
      }

      id = 2131297494;
      MineItemView tvMineVerify = rootView.findViewById(id);
      if (tvMineVerify == null) {
        break missingId;
      }

      id = 2131297499;
      MineItemView tvMineWallet = rootView.findViewById(id);
      if (tvMineWallet == null) {
        break missingId;
      }

      id = 2131297500;
      TextView tvMineLevelLevel = rootView.findViewById(id);
      if (tvMineLevelLevel == null) {
        break missingId;
      }

      id = 2131297501;
      ImageView previewIcon = rootView.findViewById(id);
      if (previewIcon == null) {
        break missingId;
      }

      id = 2131297502;
      TextView tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      id = 2131297503;
      TextView tvPreviewCount = rootView.findViewById(id);
      if (tvPreviewCount == null) {
        break missingId;
      }

      id = 2131297504;
      TextView tvMineOrderOrder = rootView.findViewById(id);
      if (tvMineOrderOrder == null) {
        break missingId;
      }

      id = 2131297505;
      ImageView visitIcon = rootView.findViewById(id);
      if (visitIcon == null) {
        break missingId;
      }

      id = 2131297506;
      TextView visitTitle = rootView.findViewById(id);
      if (visitTitle == null) {
        break missingId;
      }

      id = 2131297507;
      TextView visitTip = rootView.findViewById(id);
      if (visitTip == null) {
        break missingId;
      }

      id = 2131297508;
      ImageView walletIcon = rootView.findViewById(id);
      if (walletIcon == null) {
        break missingId;
      }

      id = 2131297509;
      TextView walletText = rootView.findViewById(id);
      if (walletText == null) {
        break missingId;
      }

      id = 2131297510;
      ImageView vipArrow = rootView.findViewById(id);
      if (vipArrow == null) {
        break missingId;
      }

      id = 2131297511;
      RelativeLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = 2131297512;
      TextView vipTitle = rootView.findViewById(id);
      if (vipTitle == null) {
        break missingId;
      }

      id = 2131297513;
      TextView vipSubtitle = rootView.findViewById(id);
      if (vipSubtitle == null) {
        break missingId;
      }

      // The last three lookups use ids far from the earlier ones, but they follow the same store,
      // find and check pattern.
      id = 2131298183;
      RecyclerViewHeader refreshHeader = rootView.findViewById(id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = 2131298184;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131298185;
      SwipeToLoadLayout swipeToLoadLayout = rootView.findViewById(id);
      if (swipeToLoadLayout == null) {
        break missingId;
      }

      // Only reached when every lookup above returned non-null. The cast of rootView throws a
      // ClassCastException if the root is not a RelativeLayout, even though all children were
      // found.
      return new FragmentMineBinding((RelativeLayout) rootView, announcementDivider, arrowImage,
          announcementText, followDivider, followIcon, followTitle, visitDivider, nickname,
          userLayoutBg, avatarImage, avatarBgView, userId, llApplyMatchmakerLayout,
          mineCoverImageView, mineVipIconImageView, mineVipTextView, myBadgeImage, myBadgeText,
          mycontent, spaceBottom, technicalSupport, technicalSupportDivider,
          technicalSupportTextView, technicalSupportViewSwitcher, titleImage, titleTextView,
          tvMineAblum, headerLayout, tvMineBackPack, followCount, visitCount, tvMineAbout,
          tvMineAlbum, tvMineFeedback, tvMineHelp, tvMineInvite, tvMineService, tvMineLevel,
          tvMineNoble, tvMineSell, userInfoLayout, tvMineSettings, tvMineOrder, tvMineVerify,
          tvMineWallet, tvMineLevelLevel, previewIcon, tvPreview, tvPreviewCount,
          tvMineOrderOrder, visitIcon, visitTitle, visitTip, walletIcon, walletText, vipArrow,
          vipLayout, vipTitle, vipSubtitle, refreshHeader, scrollView, swipeToLoadLayout);
    }
    // Reached only through a break. getResourceName turns the id left by the failed step into a
    // package:type/name string, which makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended. No partial binding is
    // returned, so callers cannot end up holding null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
