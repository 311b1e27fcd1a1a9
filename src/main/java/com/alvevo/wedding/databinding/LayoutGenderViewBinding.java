/*
 * Binds a single gender icon for a layout inflated directly into a caller's parent, which becomes
 * the binding's root. inflate attaches the children and bind finds the icon there. If the icon is
 * absent, bind throws a NullPointerException with its resource name.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutGenderViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView genderIcon;

    private LayoutGenderViewBinding(@NonNull View rootView, @NonNull ImageView genderIcon) {
        this.rootView = rootView;
        this.genderIcon = genderIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGenderViewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        // Rejects a null parent before inflating, since the layout is placed into it directly.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_gender_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutGenderViewBinding bind(@NonNull View rootView) {
        // The genderIcon ID is the same one LayoutGenderAgeViewBinding looks up. Binding against a
        // parent that holds both layouts returns whichever icon findViewById reaches first.
        int id = R.id.genderIcon;
        ImageView genderIcon = rootView.findViewById(id);
        if (genderIcon == null) {
            String missingResourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
        }

        return new LayoutGenderViewBinding(rootView, genderIcon);
    }
}
