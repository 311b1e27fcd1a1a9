/*
 * Binds one inflated layout, rooted at a CoordinatorLayout, to typed final fields so callers reach
 * each child view directly instead of searching the tree again. Callers either call inflate, which
 * inflates the layout resource and hands the root to bind, or call bind on a view tree they
 * already inflated. bind looks up each required child by id in a fixed order, and the first id not
 * found stops the walk and raises a NullPointerException naming that id's resource. Only when
 * every lookup succeeds does bind call the private constructor, so each public field of a returned
 * binding is non-null and never reassigned.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.base.WDBubbleView;
import com.alvevo.wedding.gift.GiftView;
import com.alvevo.wedding.user.ui.GenderAgeView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;
import com.youth.banner.Banner;

/**
 * Instances are immutable after construction and hold strong references to the views, so keeping a
 * binding reachable keeps the whole bound view tree reachable as well.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object that was passed to
     * bind, cast to CoordinatorLayout there.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SimpleDraweeView backgroundImage;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView countText;

    /**
     * Custom view types such as this one are cast directly in bind, so the layout must put this
     * class or a subclass under its id; any other class makes bind fail with ClassCastException
     * rather than the missing-view NullPointerException.
     */
    @NonNull
    public final GiftView giftView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final WDBubbleView bubbleView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final SimpleDraweeView photoImage;

    @NonNull
    public final LinearLayout photoLayout;

    /**
     * Declared as plain View, so bind stores the lookup result with no cast and any view class
     * under this id is accepted; only its presence is required.
     */
    @NonNull
    public final View blockDivider;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final UserLevelView userLevelView;

    @NonNull
    public final RelativeLayout badgeLayout;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final TextView nobleText;

    @NonNull
    public final NobleLevelView nobleLevelView;

    @NonNull
    public final UserPlateView userPlateView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final View appBarDivider;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final RelativeLayout blockLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final RelativeLayout chatLayout;

    @NonNull
    public final RelativeLayout followLayout;

    @NonNull
    public final TextView followText;

    @NonNull
    public final RelativeLayout giftLayout;

    @NonNull
    public final RelativeLayout reportLayout;

    @NonNull
    public final TextView reportText;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView introText;

    @NonNull
    public final Banner photoBanner;

    @NonNull
    public final TextView nameText;

    /**
     * bind only finds and stores this RecyclerView; nothing in this class sets an adapter or
     * layout manager on it, and the same holds for contentPager and photoBanner below.
     */
    @NonNull
    public final RecyclerView tagRecycler;

    @NonNull
    public final GenderAgeView genderAgeView;

    @NonNull
    public final TextView heightText;

    @NonNull
    public final TextView weightText;

    @NonNull
    public final SimpleDraweeView albumImage;

    @NonNull
    public final LinearLayout albumLayout;

    @NonNull
    public final TextView albumCountText;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final PagerSlidingTabStripEx tabStrip;

    @NonNull
    public final TopBar topBar;

    @NonNull
    public final View statusBarSpacer;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ViewPager contentPager;

    @NonNull
    public final UserVerifyView verifyView;

    /**
     * Private so that bind is the only way to create a binding and its non-null checks cannot be
     * skipped. Parameters are matched by position and many share a type such as TextView or
     * RelativeLayout, so reordering this list or the argument list in bind still compiles but
     * wires views into the wrong fields; the two lists must change together.
     */
    private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootLayout, @NonNull SimpleDraweeView avatarImage,
            @NonNull TextView ageText, @NonNull ConstraintLayout detailLayout, @NonNull TextView titleText,
            @NonNull SimpleDraweeView backgroundImage, @NonNull TextView moreText, @NonNull ConstraintLayout infoLayout,
            @NonNull TextView countText, @NonNull GiftView giftView, @NonNull LinearLayout actionLayout,
            @NonNull WDBubbleView bubbleView, @NonNull FrameLayout frameContainer, @NonNull SimpleDraweeView photoImage,
            @NonNull LinearLayout photoLayout, @NonNull View blockDivider, @NonNull TextView levelText,
            @NonNull UserLevelView userLevelView, @NonNull RelativeLayout badgeLayout, @NonNull ImageView badgeIcon,
            @NonNull TextView nobleText, @NonNull NobleLevelView nobleLevelView, @NonNull UserPlateView userPlateView,
            @NonNull AppBarLayout appBarLayout, @NonNull View appBarDivider, @NonNull LinearLayout tagLayout,
            @NonNull RelativeLayout blockLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull RelativeLayout chatLayout, @NonNull RelativeLayout followLayout, @NonNull TextView followText,
            @NonNull RelativeLayout giftLayout, @NonNull RelativeLayout reportLayout, @NonNull TextView reportText,
            @NonNull RelativeLayout topLayout, @NonNull View dividerView, @NonNull TextView introText,
            @NonNull Banner photoBanner, @NonNull TextView nameText, @NonNull RecyclerView tagRecycler,
            @NonNull GenderAgeView genderAgeView, @NonNull TextView heightText, @NonNull TextView weightText,
            @NonNull SimpleDraweeView albumImage, @NonNull LinearLayout albumLayout, @NonNull TextView albumCountText,
            @NonNull ImageView shareIcon, @NonNull TextView shareText, @NonNull PagerSlidingTabStripEx tabStrip,
            @NonNull TopBar topBar, @NonNull View statusBarSpacer, @NonNull View bottomDivider,
            @NonNull TextView emptyText, @NonNull ViewPager contentPager, @NonNull UserVerifyView verifyView) {
        // The root parameter is named rootLayout but stored in rootView; every other argument goes
        // to the field of the same name.
        this.rootView = rootLayout;
        this.avatarImage = avatarImage;
        this.ageText = ageText;
        this.detailLayout = detailLayout;
        this.titleText = titleText;
        this.backgroundImage = backgroundImage;
        this.moreText = moreText;
        this.infoLayout = infoLayout;
        this.countText = countText;
        this.giftView = giftView;
        this.actionLayout = actionLayout;
        this.bubbleView = bubbleView;
        this.frameContainer = frameContainer;
        this.photoImage = photoImage;
        this.photoLayout = photoLayout;
        this.blockDivider = blockDivider;
        this.levelText = levelText;
        this.userLevelView = userLevelView;
        this.badgeLayout = badgeLayout;
        this.badgeIcon = badgeIcon;
        this.nobleText = nobleText;
        this.nobleLevelView = nobleLevelView;
        this.userPlateView = userPlateView;
        this.appBarLayout = appBarLayout;
        this.appBarDivider = appBarDivider;
        this.tagLayout = tagLayout;
        this.blockLayout = blockLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.chatLayout = chatLayout;
        this.followLayout = followLayout;
        this.followText = followText;
        this.giftLayout = giftLayout;
        this.reportLayout = reportLayout;
        this.reportText = reportText;
        this.topLayout = topLayout;
        this.dividerView = dividerView;
        this.introText = introText;
        this.photoBanner = photoBanner;
        this.nameText = nameText;
        this.tagRecycler = tagRecycler;
        this.genderAgeView = genderAgeView;
        this.heightText = heightText;
        this.weightText = weightText;
        this.albumImage = albumImage;
        this.albumLayout = albumLayout;
        this.albumCountText = albumCountText;
        this.shareIcon = shareIcon;
        this.shareText = shareText;
        this.tabStrip = tabStrip;
        this.topBar = topBar;
        this.statusBarSpacer = statusBarSpacer;
        this.bottomDivider = bottomDivider;
        this.emptyText = emptyText;
        this.contentPager = contentPager;
        this.verifyView = verifyView;
    }

    /**
     * Narrows ViewBinding's View return type to CoordinatorLayout so callers get the concrete root
     * without casting; it returns the same instance on every call.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
     * against any parent; use the three-argument form when a parent is available.
     */
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false is the only argument combination that can never reach addView,
        // so this overload cannot fail there.
        return inflate(inflater, null, false);
    }

    /**
     * Returns the binding, never the parent, even when attachToParent is true.
     */
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attachment even when attachToParent is true: passing
        // the parent still lets it build layout params for the root, while false makes inflate
        // return the inflated root itself instead of the parent, which bind needs as the tree to
        // search and to cast.
        View root = inflater.inflate(2131492958, parent, false);
        // attachToParent true with a null parent throws a NullPointerException at addView, so
        // callers must supply a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding, so if bind then throws for a missing view, the root
        // stays added to the parent; lookups search only from root downward, so attaching first
        // does not change which views are found.
        return bind(root);
    }

    /**
     * Works on any already-inflated tree whose root is a CoordinatorLayout carrying all required
     * ids. findViewById also checks the root itself and returns the first match its search
     * reaches, so when an id appears twice in the tree, whichever view is reached first is bound.
     */
    @NonNull
    public static ActivityUserProfileBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; it is set before each lookup so that, after a
        // break out of the block, it still names the view that was missing.
        int id;
        // Labeled block used as a single exit for every failed lookup: a null result breaks to the
        // code after the block, skipping the constructor call, and the remaining ids are never
        // looked up.
        missingId: {
            // Lookups run in the constructor's parameter order, which decides what is reported
            // when several views are absent: if both this view and ageText are missing, only this
            // first id reaches the exception message.
            id = 2131296548;
            // A null result passes the cast and is caught by the check below; a non-null view of
            // another class throws ClassCastException here, before the null check runs.
            SimpleDraweeView avatarImage = (SimpleDraweeView) rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            // Each following step repeats the same three actions: set id, look up and cast, break
            // on null.
            id = 2131296561;
            TextView ageText = (TextView) rootView.findViewById(id);
            if (ageText == null) {
                break missingId;
            }

            id = 2131296571;
            ConstraintLayout detailLayout = (ConstraintLayout) rootView.findViewById(id);
            if (detailLayout == null) {
                break missingId;
            }

            id = 2131296589;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131296928;
            SimpleDraweeView backgroundImage = (SimpleDraweeView) rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = 2131296929;
            TextView moreText = (TextView) rootView.findViewById(id);
            if (moreText == null) {
                break missingId;
            }

            id = 2131296930;
            ConstraintLayout infoLayout = (ConstraintLayout) rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = 2131296934;
            TextView countText = (TextView) rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = 2131297226;
            GiftView giftView = (GiftView) rootView.findViewById(id);
            if (giftView == null) {
                break missingId;
            }

            id = 2131297280;
            LinearLayout actionLayout = (LinearLayout) rootView.findViewById(id);
            if (actionLayout == null) {
                break missingId;
            }

            id = 2131297523;
            WDBubbleView bubbleView = (WDBubbleView) rootView.findViewById(id);
            if (bubbleView == null) {
                break missingId;
            }

            id = 2131298215;
            FrameLayout frameContainer = (FrameLayout) rootView.findViewById(id);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131298437;
            SimpleDraweeView photoImage = (SimpleDraweeView) rootView.findViewById(id);
            if (photoImage == null) {
                break missingId;
            }

            id = 2131298438;
            LinearLayout photoLayout = (LinearLayout) rootView.findViewById(id);
            if (photoLayout == null) {
                break missingId;
            }

            id = 2131298439;
            // Plain View lookups need no cast, so this step can fail only by absence.
            View blockDivider = rootView.findViewById(id);
            if (blockDivider == null) {
                break missingId;
            }

            id = 2131298456;
            TextView levelText = (TextView) rootView.findViewById(id);
            if (levelText == null) {
                break missingId;
            }

            id = 2131298457;
            UserLevelView userLevelView = (UserLevelView) rootView.findViewById(id);
            if (userLevelView == null) {
                break missingId;
            }

            id = 2131298478;
            RelativeLayout badgeLayout = (RelativeLayout) rootView.findViewById(id);
            if (badgeLayout == null) {
                break missingId;
            }

            id = 2131298479;
            ImageView badgeIcon = (ImageView) rootView.findViewById(id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = 2131298480;
            TextView nobleText = (TextView) rootView.findViewById(id);
            if (nobleText == null) {
                break missingId;
            }

            id = 2131298481;
            NobleLevelView nobleLevelView = (NobleLevelView) rootView.findViewById(id);
            if (nobleLevelView == null) {
                break missingId;
            }

            id = 2131298482;
            UserPlateView userPlateView = (UserPlateView) rootView.findViewById(id);
            if (userPlateView == null) {
                break missingId;
            }

            id = 2131298483;
            AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = 2131298484;
            View appBarDivider = rootView.findViewById(id);
            if (appBarDivider == null) {
                break missingId;
            }

            id = 2131298485;
            LinearLayout tagLayout = (LinearLayout) rootView.findViewById(id);
            if (tagLayout == null) {
                break missingId;
            }

            id = 2131298486;
            RelativeLayout blockLayout = (RelativeLayout) rootView.findViewById(id);
            if (blockLayout == null) {
                break missingId;
            }

            id = 2131298487;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = 2131298488;
            RelativeLayout chatLayout = (RelativeLayout) rootView.findViewById(id);
            if (chatLayout == null) {
                break missingId;
            }

            id = 2131298489;
            RelativeLayout followLayout = (RelativeLayout) rootView.findViewById(id);
            if (followLayout == null) {
                break missingId;
            }

            id = 2131298490;
            TextView followText = (TextView) rootView.findViewById(id);
            if (followText == null) {
                break missingId;
            }

            id = 2131298491;
            RelativeLayout giftLayout = (RelativeLayout) rootView.findViewById(id);
            if (giftLayout == null) {
                break missingId;
            }

            id = 2131298492;
            RelativeLayout reportLayout = (RelativeLayout) rootView.findViewById(id);
            if (reportLayout == null) {
                break missingId;
            }

            id = 2131298493;
            TextView reportText = (TextView) rootView.findViewById(id);
            if (reportText == null) {
                break missingId;
            }

            id = 2131298494;
            RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = 2131298495;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131298496;
            TextView introText = (TextView) rootView.findViewById(id);
            if (introText == null) {
                break missingId;
            }

            id = 2131298497;
            Banner photoBanner = (Banner) rootView.findViewById(id);
            if (photoBanner == null) {
                break missingId;
            }

            id = 2131298498;
            TextView nameText = (TextView) rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131298499;
            RecyclerView tagRecycler = (RecyclerView) rootView.findViewById(id);
            if (tagRecycler == null) {
                break missingId;
            }

            id = 2131298500;
            GenderAgeView genderAgeView = (GenderAgeView) rootView.findViewById(id);
            if (genderAgeView == null) {
                break missingId;
            }

            id = 2131298501;
            TextView heightText = (TextView) rootView.findViewById(id);
            if (heightText == null) {
                break missingId;
            }

            id = 2131298502;
            TextView weightText = (TextView) rootView.findViewById(id);
            if (weightText == null) {
                break missingId;
            }

            id = 2131298503;
            SimpleDraweeView albumImage = (SimpleDraweeView) rootView.findViewById(id);
            if (albumImage == null) {
                break missingId;
            }

            id = 2131298504;
            LinearLayout albumLayout = (LinearLayout) rootView.findViewById(id);
            if (albumLayout == null) {
                break missingId;
            }

            id = 2131298505;
            TextView albumCountText = (TextView) rootView.findViewById(id);
            if (albumCountText == null) {
                break missingId;
            }

            id = 2131298506;
            ImageView shareIcon = (ImageView) rootView.findViewById(id);
            if (shareIcon == null) {
                break missingId;
            }

            id = 2131298507;
            TextView shareText = (TextView) rootView.findViewById(id);
            if (shareText == null) {
                break missingId;
            }

            id = 2131298508;
            PagerSlidingTabStripEx tabStrip = (PagerSlidingTabStripEx) rootView.findViewById(id);
            if (tabStrip == null) {
                break missingId;
            }

            id = 2131298509;
            TopBar topBar = (TopBar) rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = 2131298510;
            View statusBarSpacer = rootView.findViewById(id);
            if (statusBarSpacer == null) {
                break missingId;
            }

            id = 2131298511;
            View bottomDivider = rootView.findViewById(id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = 2131298512;
            TextView emptyText = (TextView) rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = 2131298513;
            ViewPager contentPager = (ViewPager) rootView.findViewById(id);
            if (contentPager == null) {
                break missingId;
            }

            id = 2131298526;
            UserVerifyView verifyView = (UserVerifyView) rootView.findViewById(id);
            if (verifyView == null) {
                break missingId;
            }

            // Reached only when every lookup above found a view. The cast of rootView throws
            // ClassCastException if the tree's root is not a CoordinatorLayout, even though all
            // children were found.
            return new ActivityUserProfileBinding((CoordinatorLayout) rootView, avatarImage,
                    ageText, detailLayout, titleText, backgroundImage, moreText, infoLayout,
                    countText, giftView, actionLayout, bubbleView, frameContainer, photoImage,
                    photoLayout, blockDivider, levelText, userLevelView, badgeLayout, badgeIcon,
                    nobleText, nobleLevelView, userPlateView, appBarLayout, appBarDivider,
                    tagLayout, blockLayout, collapsingToolbar, chatLayout, followLayout,
                    followText, giftLayout, reportLayout, reportText, topLayout, dividerView,
                    introText, photoBanner, nameText, tagRecycler, genderAgeView, heightText,
                    weightText, albumImage, albumLayout, albumCountText, shareIcon, shareText,
                    tabStrip, topBar, statusBarSpacer, bottomDivider, emptyText, contentPager,
                    verifyView);
        }
        // Reached only through a break; id holds the first missing view's id, and getResourceName
        // turns it into its full package:type/entry name for the message. If the id is unknown to
        // these resources, getResourceName throws Resources.NotFoundException instead. The local
        // missingId shares the label's name without conflict because Java keeps labels in a
        // separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull return contract; the exception
        // propagates out of both inflate overloads unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
