/*
 * Binds the small item layout's six child views to final fields: an emotion effect, an image, a
 * Lottie animation, a user avatar, a badge and a text. Callers can then reach these views without
 * repeated lookups. inflate adds the layout's views directly into the given parent and hands that
 * parent to bind, so the parent becomes the binding's root. bind looks each view up in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.emotion.ui.EmotionEffectView;

import java.util.Objects;

public final class LayoutMeetroomCpSmallItemBinding implements ViewBinding {
    /**
     * Root the views were found under. After inflate this is the parent passed in, not a newly
     * created child.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final UserAvatarView avatar;
    @NonNull
    public final View badge;
    @NonNull
    public final EmotionEffectView emotionEffect;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;

    /**
     * bind passes the views by position in lookup order, which differs from the field order. Keep
     * both in step when adding a view.
     */
    private LayoutMeetroomCpSmallItemBinding(@NonNull View rootView, @NonNull EmotionEffectView emotionEffect, @NonNull ImageView image, @NonNull LottieAnimationView animation, @NonNull UserAvatarView avatar, @NonNull View badge, @NonNull TextView text) {
        this.rootView = rootView;
        this.emotionEffect = emotionEffect;
        this.image = image;
        this.animation = animation;
        this.avatar = avatar;
        this.badge = badge;
        this.text = text;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMeetroomCpSmallItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before inflating, since the views are
        // attached to the parent and later found through it.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, the views are attached to parent. The returned view is ignored
        // because bind searches parent itself.
        inflater.inflate(2131493258, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMeetroomCpSmallItemBinding bind(@NonNull View rootView) {
        String missingId;
        View badge;
        // i always holds the ID currently being looked up, so a failed lookup falls through to the
        // code after the nested ifs with that ID still set.
        int i = 2131297144;
        EmotionEffectView emotionEffectView = (EmotionEffectView) rootView.findViewById(2131297144);
        if (emotionEffectView != null) {
            i = 2131297161;
            ImageView imageView = (ImageView) rootView.findViewById(2131297161);
            if (imageView != null) {
                i = 2131297168;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView.findViewById(2131297168);
                if (lottieAnimationView != null) {
                    i = 2131297169;
                    UserAvatarView userAvatarView = (UserAvatarView) rootView.findViewById(2131297169);
                    // The badge ID is assigned to i inside the condition, and only when the avatar
                    // was found. If the avatar is null, i still holds the avatar ID, so the error
                    // names the avatar; if the badge is null, it names the badge.
                    if (userAvatarView != null && (badge = rootView.findViewById((i = 2131297170))) != null) {
                        i = 2131297174;
                        TextView textView = (TextView) rootView.findViewById(2131297174);
                        if (textView != null) {
                            return new LayoutMeetroomCpSmallItemBinding(rootView, emotionEffectView, imageView, lottieAnimationView, userAvatarView, badge, textView);
                        }
                    }
                }
            }
        }
        // Converts the numeric ID to its full resource name for a readable message. A wrong type
        // in any lookup fails earlier, at the cast, with a ClassCastException.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
