/*
 * Binds the host layout's seventeen child views to final fields. These include an image, an
 * animation, an emotion effect and an avatar, plus three text views with a divider, a container,
 * six photo views and an icon. inflate attaches the layout's views straight into the parent it is
 * given and then calls bind on that parent, so getRoot returns the parent rather than a new view.
 * bind looks the views up one by one in ID order, nesting each later lookup inside the success of
 * the earlier one. The binding is created only when every view exists; otherwise a
 * NullPointerException names the first missing ID.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.emotion.ui.EmotionEffectView;

import java.util.Objects;

public final class LayoutMeetroomHostBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final UserAvatarView avatar;
    /**
     * LinearLayout looked up after the three text views and before the photos. It is typed as
     * LinearLayout, so the view with that ID must be one or the cast in bind fails.
     */
    @NonNull
    public final LinearLayout container;
    /**
     * Receives the third TextView found, the one after the divider.
     */
    @NonNull
    public final TextView countText;
    /**
     * Plain View, so any view type under that ID is accepted without a cast.
     */
    @NonNull
    public final View divider;
    /**
     * Uses the same ID as the emotion effect in the other item bindings here. It is resolved only
     * within this binding's root.
     */
    @NonNull
    public final EmotionEffectView emotionEffect;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image;
    /**
     * Root passed to bind. Via inflate it is the caller's parent, which holds these views
     * directly.
     */
    @NonNull
    private final View rootView;
    /**
     * photo1 through photo6 take the six SimpleDraweeView lookups in the order they are searched,
     * the first found going to photo1.
     */
    @NonNull
    public final SimpleDraweeView photo1;
    @NonNull
    public final SimpleDraweeView photo2;
    @NonNull
    public final SimpleDraweeView photo3;
    @NonNull
    public final SimpleDraweeView photo4;
    @NonNull
    public final SimpleDraweeView photo5;
    @NonNull
    public final SimpleDraweeView photo6;
    /**
     * Receives the second TextView found.
     */
    @NonNull
    public final TextView subtitleText;
    /**
     * Receives the first TextView found, the one right after the avatar.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow the lookup order in bind, not the field order. Six SimpleDraweeViews and
     * three TextViews share types, so a swapped argument here still compiles but binds the wrong
     * view to a field.
     */
    private LayoutMeetroomHostBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull LottieAnimationView animation, @NonNull EmotionEffectView emotionEffect, @NonNull UserAvatarView avatar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider, @NonNull TextView countText, @NonNull LinearLayout container, @NonNull SimpleDraweeView photo1, @NonNull SimpleDraweeView photo2, @NonNull SimpleDraweeView photo3, @NonNull SimpleDraweeView photo4, @NonNull SimpleDraweeView photo5, @NonNull SimpleDraweeView photo6, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.image = image;
        this.animation = animation;
        this.emotionEffect = emotionEffect;
        this.avatar = avatar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.countText = countText;
        this.container = container;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.photo5 = photo5;
        this.photo6 = photo6;
        this.icon = icon;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMeetroomHostBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // Because a root is given, the inflated views become children of parent. The return value
        // is unused since bind reads from parent directly.
        inflater.inflate(2131493259, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMeetroomHostBinding bind(@NonNull View rootView) {
        String missingId;
        // i is updated before every lookup so that, when a lookup returns null, it still names the
        // view that was missing.
        int i = 2131297003;
        // findViewById searches rootView and its descendants and returns the first match, or null
        // when none exists.
        ImageView imageView = (ImageView) rootView.findViewById(2131297003);
        if (imageView != null) {
            i = 2131297004;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView.findViewById(2131297004);
            if (lottieAnimationView != null) {
                i = 2131297144;
                EmotionEffectView emotionEffectView = (EmotionEffectView) rootView.findViewById(2131297144);
                if (emotionEffectView != null) {
                    i = 2131297227;
                    UserAvatarView userAvatarView = (UserAvatarView) rootView.findViewById(2131297227);
                    if (userAvatarView != null) {
                        i = 2131297229;
                        TextView textView = (TextView) rootView.findViewById(2131297229);
                        if (textView != null) {
                            i = 2131297230;
                            TextView textView2 = (TextView) rootView.findViewById(2131297230);
                            if (textView2 != null) {
                                i = 2131297231;
                                // The divider is the only lookup without a cast, since the field
                                // is a plain View.
                                View divider = rootView.findViewById(2131297231);
                                if (divider != null) {
                                    i = 2131297232;
                                    TextView textView3 = (TextView) rootView.findViewById(2131297232);
                                    if (textView3 != null) {
                                        i = 2131297283;
                                        // A view under this ID that is not a LinearLayout throws
                                        // ClassCastException here, not the missing-view error.
                                        LinearLayout container = (LinearLayout) rootView.findViewById(2131297283);
                                        if (container != null) {
                                            i = 2131297382;
                                            // The six photo lookups run in ascending ID order. If,
                                            // for example, the third is absent, i holds the third
                                            // ID and the message names it.
                                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootView.findViewById(2131297382);
                                            if (simpleDraweeView != null) {
                                                i = 2131297383;
                                                SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) rootView.findViewById(2131297383);
                                                if (simpleDraweeView2 != null) {
                                                    i = 2131297384;
                                                    SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) rootView.findViewById(2131297384);
                                                    if (simpleDraweeView3 != null) {
                                                        i = 2131297385;
                                                        SimpleDraweeView simpleDraweeView4 = (SimpleDraweeView) rootView.findViewById(2131297385);
                                                        if (simpleDraweeView4 != null) {
                                                            i = 2131297386;
                                                            SimpleDraweeView simpleDraweeView5 = (SimpleDraweeView) rootView.findViewById(2131297386);
                                                            if (simpleDraweeView5 != null) {
                                                                i = 2131297387;
                                                                SimpleDraweeView simpleDraweeView6 = (SimpleDraweeView) rootView.findViewById(2131297387);
                                                                if (simpleDraweeView6 != null) {
                                                                    i = 2131297426;
                                                                    ImageView imageView2 = (ImageView) rootView.findViewById(2131297426);
                                                                    if (imageView2 != null) {
                                                                        // Reached only when all seventeen lookups succeeded.
                                                                        // The arguments must match the constructor's
                                                                        // positional order.
                                                                        return new LayoutMeetroomHostBinding(rootView, imageView, lottieAnimationView, emotionEffectView, userAvatarView, textView, textView2, divider, textView3, container, simpleDraweeView, simpleDraweeView2, simpleDraweeView3, simpleDraweeView4, simpleDraweeView5, simpleDraweeView6, imageView2);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID left in i into its resource name so the message identifies the
        // missing view.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
