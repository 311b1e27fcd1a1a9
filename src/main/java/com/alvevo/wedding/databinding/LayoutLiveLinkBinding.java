/*
 * Binds the views of layout_live_link by ID and exposes them as final fields, so callers reach
 * every child without repeated lookups. inflate adds the layout's content straight into a
 * caller-supplied parent and then hands that parent to bind. bind searches the parent for each of
 * the twenty-five required IDs in a fixed order. It calls the private constructor only when every
 * lookup succeeds. Otherwise the first ID that cannot be found is turned into its resource name
 * and reported in a NullPointerException, so a binding is never returned half-filled.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.emotion.ui.EmotionEffectView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;

import java.util.Objects;

public final class LayoutLiveLinkBinding implements ViewBinding {
    /**
     * Holds whatever view was handed to bind. After inflate this is the caller's parent group
     * itself, because the layout's children are attached into it rather than under a root of their
     * own.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View anchorView;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final SimpleDraweeView backgroundImage;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final SimpleDraweeView frameImage;

    @NonNull
    public final EmotionEffectView emotionEffectView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final SimpleDraweeView giftImage;

    @NonNull
    public final SimpleDraweeView badgeImage;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView micIcon;

    @NonNull
    public final UserAvatarView userAvatarView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayout effectContainer;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final UserAvatarView guestAvatarView;

    @NonNull
    public final ConstraintLayout guestLayout;

    @NonNull
    public final LinearLayout levelLayout;

    @NonNull
    public final NobleLevelView nobleLevelView;

    @NonNull
    public final UserLevelView userLevelView;

    private LayoutLiveLinkBinding(@NonNull View rootView, @NonNull View anchorView,
            @NonNull ConstraintLayout containerLayout, @NonNull SimpleDraweeView coverImage,
            @NonNull SimpleDraweeView backgroundImage, @NonNull SimpleDraweeView avatarImage,
            @NonNull SimpleDraweeView frameImage, @NonNull EmotionEffectView emotionEffectView,
            @NonNull ConstraintLayout bottomLayout, @NonNull TextView nameText, @NonNull TextView timeText,
            @NonNull TextView countText, @NonNull SimpleDraweeView giftImage,
            @NonNull SimpleDraweeView badgeImage, @NonNull ImageView closeButton,
            @NonNull ImageView micIcon, @NonNull UserAvatarView userAvatarView,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull FrameLayout effectContainer, @NonNull LottieAnimationView lottieView,
            @NonNull UserAvatarView guestAvatarView, @NonNull ConstraintLayout guestLayout,
            @NonNull LinearLayout levelLayout, @NonNull NobleLevelView nobleLevelView,
            @NonNull UserLevelView userLevelView) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.containerLayout = containerLayout;
        this.coverImage = coverImage;
        this.backgroundImage = backgroundImage;
        this.avatarImage = avatarImage;
        this.frameImage = frameImage;
        this.emotionEffectView = emotionEffectView;
        this.bottomLayout = bottomLayout;
        this.nameText = nameText;
        this.timeText = timeText;
        this.countText = countText;
        this.giftImage = giftImage;
        this.badgeImage = badgeImage;
        this.closeButton = closeButton;
        this.micIcon = micIcon;
        this.userAvatarView = userAvatarView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.effectContainer = effectContainer;
        this.lottieView = lottieView;
        this.guestAvatarView = guestAvatarView;
        this.guestLayout = guestLayout;
        this.levelLayout = levelLayout;
        this.nobleLevelView = nobleLevelView;
        this.userLevelView = userLevelView;
    }

    /**
     * Returns the view bind searched, which after inflate is the caller's parent group. Adding or
     * removing it therefore moves that parent, not just this layout's content.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates layout_live_link into parent and binds the result. There is no attachToParent
     * choice, because the content always ends up inside parent.
     */
    @NonNull
    public static LayoutLiveLinkBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with a message naming parent. The two-argument inflate attaches only when
        // given a root, and bind needs that root as the place to search.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, LayoutInflater attaches the inflated views to parent and returns
        // parent, so the return value is not needed here.
        inflater.inflate(R.layout.layout_live_link, parent);
        // Binds against parent, which now holds the new children. If parent already held views
        // sharing these IDs, findViewById may return those instead of the freshly added ones.
        return bind(parent);
    }

    /**
     * Looks up each required child under rootView, including rootView itself, and builds the
     * binding. Views are resolved in the same order as the constructor's parameters, and the
     * lookup stops at the first one that is missing.
     */
    @NonNull
    public static LayoutLiveLinkBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup just failed and the code below can name it.
        int id;
        // Every break jumps past the return to the error path. Control never falls off the end of
        // this block, because its last statement returns.
        missingId: {
            // The ID is stored before each search. For example, if anchorView and containerLayout
            // are found but coverImage is not, id is R.id.coverImage when the break happens, and
            // only that name is reported even if later views are missing too.
            id = R.id.anchorView;
            View anchorView = rootView.findViewById(id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.containerLayout;
            // The generic findViewById takes its type from the variable. A view with this ID of
            // some other class would therefore fail with ClassCastException here rather than
            // reaching the missing-ID message.
            ConstraintLayout containerLayout = rootView.findViewById(id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.coverImage;
            SimpleDraweeView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.backgroundImage;
            SimpleDraweeView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            SimpleDraweeView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.frameImage;
            SimpleDraweeView frameImage = rootView.findViewById(id);
            if (frameImage == null) {
                break missingId;
            }

            id = R.id.emotionEffectView;
            EmotionEffectView emotionEffectView = rootView.findViewById(id);
            if (emotionEffectView == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.giftImage;
            SimpleDraweeView giftImage = rootView.findViewById(id);
            if (giftImage == null) {
                break missingId;
            }

            id = R.id.badgeImage;
            SimpleDraweeView badgeImage = rootView.findViewById(id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.micIcon;
            ImageView micIcon = rootView.findViewById(id);
            if (micIcon == null) {
                break missingId;
            }

            id = R.id.userAvatarView;
            UserAvatarView userAvatarView = rootView.findViewById(id);
            if (userAvatarView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.effectContainer;
            FrameLayout effectContainer = rootView.findViewById(id);
            if (effectContainer == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = rootView.findViewById(id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.guestAvatarView;
            UserAvatarView guestAvatarView = rootView.findViewById(id);
            if (guestAvatarView == null) {
                break missingId;
            }

            id = R.id.guestLayout;
            ConstraintLayout guestLayout = rootView.findViewById(id);
            if (guestLayout == null) {
                break missingId;
            }

            id = R.id.levelLayout;
            LinearLayout levelLayout = rootView.findViewById(id);
            if (levelLayout == null) {
                break missingId;
            }

            id = R.id.nobleLevelView;
            NobleLevelView nobleLevelView = rootView.findViewById(id);
            if (nobleLevelView == null) {
                break missingId;
            }

            id = R.id.userLevelView;
            UserLevelView userLevelView = rootView.findViewById(id);
            if (userLevelView == null) {
                break missingId;
            }

            // Reached only after all twenty-five lookups returned non-null views. Argument order
            // must match the constructor's parameter list, because several neighbours share a type
            // and a swap would still compile.
            return new LayoutLiveLinkBinding(rootView, anchorView, containerLayout, coverImage,
                    backgroundImage, avatarImage, frameImage, emotionEffectView, bottomLayout,
                    nameText, timeText, countText, giftImage, badgeImage, closeButton, micIcon,
                    userAvatarView, titleText, subtitleText, effectContainer, lottieView,
                    guestAvatarView, guestLayout, levelLayout, nobleLevelView, userLevelView);
        }
        // getResourceName gives the full package:type/entry form, such as a name ending in
        // id/coverImage. It throws Resources.NotFoundException instead if the ID is unknown to
        // these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException carrying that name, so the stack trace points at the
        // absent view rather than at a later null dereference in a caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
