/*
 * Binds two ImageViews and two TextViews of one layout, found by consecutive resource IDs
 * 2131298536 to 2131298539 under a root view; bind throws naming the first missing ID, and inflate
 * attaches the layout to a parent before binding that parent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * Instances come only from bind, so each of the four public fields is a view that was found.
 */
public final class LayoutCpVerifyItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    private LayoutCpVerifyItemBinding(@NonNull View rootView,
                                      @NonNull ImageView firstImageView,
                                      @NonNull ImageView secondImageView,
                                      @NonNull TextView firstTextView,
                                      @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Runs the four findViewById lookups in ascending ID order; a view of the wrong class under
     * one of these IDs throws ClassCastException from the typed assignment instead.
     */
    @NonNull
    public static LayoutCpVerifyItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId:
        {
            id = 2131298536;
            ImageView firstImageView = rootView.findViewById(id);
            if (firstImageView == null) {
                break missingId;
            }

            id = 2131298537;
            ImageView secondImageView = rootView.findViewById(id);
            if (secondImageView == null) {
                break missingId;
            }

            id = 2131298538;
            TextView firstTextView = rootView.findViewById(id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131298539;
            TextView secondTextView = rootView.findViewById(id);
            if (secondTextView == null) {
                break missingId;
            }

            // The two image views precede the two text views, matching the constructor's parameter
            // order.
            return new LayoutCpVerifyItemBinding(rootView,
                firstImageView,
                secondImageView,
                firstTextView,
                secondTextView);
        }
        // Only reached after a break; id is then the first ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutCpVerifyItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        Objects.requireNonNull(root, "parent");
        // Because the views are attached to root and root is what gets bound, getRoot returns the
        // parent passed in.
        inflater.inflate(2131493202, root);
        return bind(root);
    }
}
