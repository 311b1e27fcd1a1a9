/*
 * Binds an item layout with a photo, an icon, two text views and a divider to final fields.
 * inflate attaches the layout's views into the given parent and calls bind on that parent, so
 * getRoot returns it. bind looks up the five views in ascending ID order. It either returns the
 * binding or throws a NullPointerException naming the first ID that had no view.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class LayoutMineItemBinding implements ViewBinding {
    /**
     * Plain View, so bind accepts any view type under its ID without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    /**
     * Second TextView found, looked up after nameText.
     */
    @NonNull
    public final TextView infoText;
    /**
     * First TextView found, looked up right after the icon.
     */
    @NonNull
    public final TextView nameText;
    @NonNull
    public final SimpleDraweeView photo;
    @NonNull
    private final View rootView;

    /**
     * bind supplies the views positionally in lookup order. Swapping the two TextViews would
     * compile but exchange nameText and infoText.
     */
    private LayoutMineItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView photo, @NonNull ImageView icon, @NonNull TextView nameText, @NonNull TextView infoText, @NonNull View divider) {
        this.rootView = rootView;
        this.photo = photo;
        this.icon = icon;
        this.nameText = nameText;
        this.infoText = infoText;
        this.divider = divider;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMineItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before inflating.
        Objects.requireNonNull(parent, "parent");
        // The views join parent directly, and the returned view is unused since bind searches
        // parent.
        inflater.inflate(2131493264, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMineItemBinding bind(@NonNull View rootView) {
        String missingId;
        // i names the lookup in progress. If the photo and icon are found but the first text is
        // not, i holds that text's ID when control leaves the nest.
        int i = 2131297487;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootView.findViewById(2131297487);
        if (simpleDraweeView != null) {
            i = 2131297495;
            ImageView imageView = (ImageView) rootView.findViewById(2131297495);
            if (imageView != null) {
                i = 2131297496;
                TextView textView = (TextView) rootView.findViewById(2131297496);
                if (textView != null) {
                    i = 2131297497;
                    TextView textView2 = (TextView) rootView.findViewById(2131297497);
                    if (textView2 != null) {
                        i = 2131297498;
                        // The divider lookup needs no cast because the field is a plain View.
                        View divider = rootView.findViewById(2131297498);
                        if (divider != null) {
                            return new LayoutMineItemBinding(rootView, simpleDraweeView, imageView, textView, textView2, divider);
                        }
                    }
                }
            }
        }
        // Converts the leftover ID into its resource name for the error message.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
