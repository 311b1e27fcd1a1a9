/*
 * Maps the layout_party_apply layout onto typed fields: a plain View placeholder, an ImageView
 * icon, a LinearLayout action area, and title and description TextViews. inflate adds the layout's
 * views to the supplied parent and binds that parent as the root. bind resolves the five apply_
 * ids in order, placeholder first, and throws on the first one that is missing, so a returned
 * binding holds all five.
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

import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutPartyApplyBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * Typed only as View, so any view class declared under apply_placeholder satisfies the lookup.
     */
    @NonNull
    public final View placeholderView;

    private LayoutPartyApplyBinding(@NonNull View rootView, @NonNull View placeholderView,
            @NonNull ImageView iconView, @NonNull LinearLayout actionLayout,
            @NonNull TextView titleText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.placeholderView = placeholderView;
        this.iconView = iconView;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPartyApplyBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The layout is attached into parent, and bind then searches parent for the apply_ ids.
        inflater.inflate(R.layout.layout_party_apply, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutPartyApplyBinding bind(@NonNull View rootView) {
        // Holds the current id so that the exception can name whichever lookup broke out of the
        // block.
        int id;
        missingId: {
            id = R.id.apply_placeholder;
        View placeholderView = rootView.findViewById(id);
        if (placeholderView == null) {
break missingId;
        }

        id = R.id.apply_icon;
        ImageView iconView = rootView.findViewById(id);
        if (iconView == null) {
break missingId;
        }

        id = R.id.apply_action;
        LinearLayout actionLayout = rootView.findViewById(id);
        if (actionLayout == null) {
break missingId;
        }

        id = R.id.apply_title;
        TextView titleText = rootView.findViewById(id);
        if (titleText == null) {
break missingId;
        }

        id = R.id.apply_description;
        TextView descriptionText = rootView.findViewById(id);
        if (descriptionText == null) {
break missingId;
        }

        return new LayoutPartyApplyBinding(rootView, placeholderView, iconView, actionLayout,
                titleText, descriptionText);
        }

        // If apply_icon exists but apply_action does not, id is R.id.apply_action here and the
        // message reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
