/*
 * Binds a gender icon and an age text that are inflated straight into a caller's parent, which
 * then acts as the binding's root. inflate attaches the layout's children to the parent, and bind
 * finds the two views there. If either view is missing, bind throws a NullPointerException naming
 * the first missing ID.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutGenderAgeViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView genderIcon;

    @NonNull
    public final TextView ageText;

    private LayoutGenderAgeViewBinding(@NonNull View rootView, @NonNull ImageView genderIcon,
            @NonNull TextView ageText) {
        this.rootView = rootView;
        this.genderIcon = genderIcon;
        this.ageText = ageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGenderAgeViewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @NonNull ViewGroup parent) {
        // A null parent fails here with message "parent" before inflating, since the children can
        // only be placed inside an existing parent.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_gender_age_view, parent);
        // bind searches all of parent. If parent already held a view with the genderIcon or
        // ageText ID earlier in the tree, that view would be bound instead.
        return bind(parent);
    }

    @NonNull
    public static LayoutGenderAgeViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order, so if both views are missing only genderIcon is reported.
        missingId: {
        id = R.id.genderIcon;
        ImageView genderIcon = rootView.findViewById(id);
        if (genderIcon == null) {
            break missingId;
        }

        id = R.id.ageText;
        TextView ageText = rootView.findViewById(id);
        if (ageText == null) {
            break missingId;
        }

        return new LayoutGenderAgeViewBinding(rootView, genderIcon, ageText);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
