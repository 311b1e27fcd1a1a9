/*
 * Gives typed, non-null references to eight views of one layout, four ImageViews and four
 * TextViews, found by resource ID under a root view. inflate attaches the layout resource to a
 * parent and binds that parent; bind can also be used on a tree that already holds the views. bind
 * checks the eight consecutive IDs in ascending order and throws with the first missing one's
 * resource name instead of returning a partial object.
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
 * Immutable; the only way to get an instance is bind, so all eight public fields are non-null
 * views.
 */
public final class LayoutCpMatchBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final ImageView fourthImageView;

    /**
     * Parameter order alternates image and text views; bind passes them in the same order, and a
     * swap between two of the same type would still compile.
     */
    private LayoutCpMatchBinding(@NonNull View rootView,
                                 @NonNull ImageView firstImageView,
                                 @NonNull TextView firstTextView,
                                 @NonNull TextView secondTextView,
                                 @NonNull ImageView secondImageView,
                                 @NonNull TextView thirdTextView,
                                 @NonNull TextView fourthTextView,
                                 @NonNull ImageView thirdImageView,
                                 @NonNull ImageView fourthImageView) {
        this.rootView = rootView;
        this.firstImageView = firstImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.secondImageView = secondImageView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The cast implied by each typed assignment means a view of another class under one of these
     * IDs throws ClassCastException rather than reaching the missing-view error.
     */
    @NonNull
    public static LayoutCpMatchBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId:
        {
            // IDs here run from 2131296572 to 2131296579 without gaps; if 2131296575 were the only
            // one absent, the first three lookups succeed and the exception names the resource of
            // 2131296575.
            id = 2131296572;
            ImageView firstImageView = rootView.findViewById(id);
            if (firstImageView == null) {
                break missingId;
            }

            id = 2131296573;
            TextView firstTextView = rootView.findViewById(id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131296574;
            TextView secondTextView = rootView.findViewById(id);
            if (secondTextView == null) {
                break missingId;
            }

            id = 2131296575;
            ImageView secondImageView = rootView.findViewById(id);
            if (secondImageView == null) {
                break missingId;
            }

            id = 2131296576;
            TextView thirdTextView = rootView.findViewById(id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = 2131296577;
            TextView fourthTextView = rootView.findViewById(id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = 2131296578;
            ImageView thirdImageView = rootView.findViewById(id);
            if (thirdImageView == null) {
                break missingId;
            }

            id = 2131296579;
            ImageView fourthImageView = rootView.findViewById(id);
            if (fourthImageView == null) {
                break missingId;
            }

            return new LayoutCpMatchBinding(rootView,
                firstImageView,
                firstTextView,
                secondTextView,
                secondImageView,
                thirdTextView,
                fourthTextView,
                thirdImageView,
                fourthImageView);
        }
        // Converts the last assigned ID into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutCpMatchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        Objects.requireNonNull(root, "parent");
        // Attaches the inflated views to root, so bind below searches root, and getRoot on the
        // result returns the parent.
        inflater.inflate(2131493201, root);
        return bind(root);
    }
}
