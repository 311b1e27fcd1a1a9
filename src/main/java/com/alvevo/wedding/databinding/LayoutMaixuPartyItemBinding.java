/*
 * Binds the seven required children of layout_maixu_party_item, whose root must be a
 * ConstraintLayout. The other inflate methods shown add content straight into a parent; here
 * inflate instead creates a standalone root, optionally adds it to parent, and binds that root.
 * bind looks up each child in order and casts rootView to ConstraintLayout once all are found.
 * Otherwise it throws, naming the first missing ID.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class LayoutMaixuPartyItemBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so getRoot can return that type without a cast at the call site.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View badgeView;

    @NonNull
    public final TextView tagText;

    private LayoutMaixuPartyItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LottieAnimationView lottieView, @NonNull SimpleDraweeView avatarImage,
            @NonNull TextView nameText, @NonNull RelativeLayout infoLayout,
            @NonNull ImageView iconImage, @NonNull View badgeView, @NonNull TextView tagText) {
        this.rootLayout = rootLayout;
        this.lottieView = lottieView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.iconImage = iconImage;
        this.badgeView = badgeView;
        this.tagText = tagText;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutMaixuPartyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the new root. The decision to attach is left to the line below.
        View root = inflater.inflate(R.layout.layout_maixu_party_item, parent, false);
        // parent is @Nullable, but it is dereferenced when attachToParent is true, so callers must
        // pass a real parent in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds the new root, not parent, so lookups never reach views that parent already held.
        return bind(root);
    }

    @NonNull
    public static LayoutMaixuPartyItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lottieView;
            LottieAnimationView lottieView = rootView.findViewById(id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            SimpleDraweeView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            RelativeLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.badgeView;
            View badgeView = rootView.findViewById(id);
            if (badgeView == null) {
                break missingId;
            }

            id = R.id.tagText;
            TextView tagText = rootView.findViewById(id);
            if (tagText == null) {
                break missingId;
            }

            // The cast happens only after all seven lookups succeed. A missing child is therefore
            // reported by the NullPointerException below before a root that is not a
            // ConstraintLayout could raise ClassCastException.
            return new LayoutMaixuPartyItemBinding((ConstraintLayout) rootView, lottieView,
                    avatarImage, nameText, infoLayout, iconImage, badgeView, tagText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
