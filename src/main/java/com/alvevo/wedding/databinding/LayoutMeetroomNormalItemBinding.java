/*
 * Binds the normal item layout's fourteen child views to final fields. These are an emotion
 * effect, two constraint layouts, a photo, a name text, an icon, an animation, an avatar, a
 * divider and four label texts. inflate adds the layout's views into the given parent and hands
 * that parent to bind, so the parent is the root. bind looks the views up in ascending ID order
 * and builds the binding only when all are present. Otherwise it throws a NullPointerException
 * naming the first ID it failed to find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.emotion.ui.EmotionEffectView;

import java.util.Objects;

public final class LayoutMeetroomNormalItemBinding implements ViewBinding {
    /**
     * First ConstraintLayout found, looked up right after the emotion effect.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Shares its ID, and those of icon, animation, avatar, divider and the third label, with the
     * small item binding. Lookups still resolve only under this binding's root.
     */
    @NonNull
    public final EmotionEffectView emotionEffect;
    /**
     * Second ConstraintLayout found, looked up after the divider and before the labels.
     */
    @NonNull
    public final ConstraintLayout footerLayout;
    /**
     * label1 through label4 take the four TextViews found after the footer layout, in lookup
     * order.
     */
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView label4;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final UserAvatarView avatar;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    /**
     * First TextView found, looked up right after the photo.
     */
    @NonNull
    public final TextView nameText;
    /**
     * Root passed to bind. Via inflate it is the caller's parent.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final SimpleDraweeView photo;

    /**
     * Parameters follow the lookup order in bind. Two ConstraintLayouts and five TextViews share
     * types, so misordered arguments would still compile.
     */
    private LayoutMeetroomNormalItemBinding(@NonNull View rootView, @NonNull EmotionEffectView emotionEffect, @NonNull ConstraintLayout contentLayout, @NonNull SimpleDraweeView photo, @NonNull TextView nameText, @NonNull ImageView icon, @NonNull LottieAnimationView animation, @NonNull UserAvatarView avatar, @NonNull View divider, @NonNull ConstraintLayout footerLayout, @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4) {
        this.rootView = rootView;
        this.emotionEffect = emotionEffect;
        this.contentLayout = contentLayout;
        this.photo = photo;
        this.nameText = nameText;
        this.icon = icon;
        this.animation = animation;
        this.avatar = avatar;
        this.divider = divider;
        this.footerLayout = footerLayout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMeetroomNormalItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before inflating.
        Objects.requireNonNull(parent, "parent");
        // The views attach to parent, and the returned view goes unused because bind reads parent.
        inflater.inflate(2131493263, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMeetroomNormalItemBinding bind(@NonNull View rootView) {
        String missingId;
        View divider;
        // i is set before every lookup so the shared failure path reports the exact ID whose view
        // was null.
        int i = 2131297144;
        EmotionEffectView emotionEffectView = (EmotionEffectView) rootView.findViewById(2131297144);
        if (emotionEffectView != null) {
            i = 2131297145;
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(2131297145);
            if (constraintLayout != null) {
                i = 2131297148;
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootView.findViewById(2131297148);
                if (simpleDraweeView != null) {
                    i = 2131297150;
                    // Its ID falls between the photo and icon IDs, and the field it fills is
                    // nameText, not one of the labels.
                    TextView nameTextView = (TextView) rootView.findViewById(2131297150);
                    if (nameTextView != null) {
                        i = 2131297161;
                        ImageView imageView = (ImageView) rootView.findViewById(2131297161);
                        if (imageView != null) {
                            i = 2131297168;
                            LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView.findViewById(2131297168);
                            if (lottieAnimationView != null) {
                                i = 2131297169;
                                UserAvatarView userAvatarView = (UserAvatarView) rootView.findViewById(2131297169);
                                // The divider ID is written into i inside the condition, and only
                                // after the avatar is found. With a missing avatar, i still names
                                // the avatar; with a missing divider, it names the divider.
                                if (userAvatarView != null && (divider = rootView.findViewById((i = 2131297170))) != null) {
                                    i = 2131297171;
                                    // Searched only after the divider succeeded. A null here
                                    // leaves i at this ID.
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView.findViewById(2131297171);
                                    if (constraintLayout2 != null) {
                                        i = 2131297172;
                                        TextView textView = (TextView) rootView.findViewById(2131297172);
                                        if (textView != null) {
                                            i = 2131297173;
                                            TextView textView2 = (TextView) rootView.findViewById(2131297173);
                                            if (textView2 != null) {
                                                i = 2131297174;
                                                TextView textView3 = (TextView) rootView.findViewById(2131297174);
                                                if (textView3 != null) {
                                                    i = 2131297175;
                                                    TextView textView4 = (TextView) rootView.findViewById(2131297175);
                                                    if (textView4 != null) {
                                                        // Arguments must stay in the constructor's
                                                        // positional order, which matches the lookup order
                                                        // above.
                                                        return new LayoutMeetroomNormalItemBinding(rootView, emotionEffectView, constraintLayout, simpleDraweeView, nameTextView, imageView, lottieAnimationView, userAvatarView, divider, constraintLayout2, textView, textView2, textView3, textView4);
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
        // Turns the numeric ID into its resource name so the message identifies the missing view.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
