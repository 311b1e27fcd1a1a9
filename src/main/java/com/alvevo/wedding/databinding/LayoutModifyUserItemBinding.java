/*
 * Binds three child views of a row layout (a title text, a value text and a divider) to typed
 * final fields. inflate attaches the layout to a parent and then calls bind on that parent. bind
 * builds the binding only after all three ids are found, and otherwise reports the first missing
 * id in a NullPointerException.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutModifyUserItemBinding implements ViewBinding {
    /**
     * Holds the view that bind searched, which is the parent when the binding comes from inflate.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final View dividerView;

    /**
     * Private, so bind alone creates instances, and only after all three lookups have succeeded.
     */
    private LayoutModifyUserItemBinding(@NonNull View rootView, @NonNull TextView titleText,
            @NonNull TextView valueText, @NonNull View dividerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutModifyUserItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        missingId: {
            // The titleText field is filled from the view whose id is itemTitleText, so the field
            // and id names differ.
            id = R.id.itemTitleText;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.valueText;
            TextView valueText = (TextView) rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            // The dividerView field comes from id itemDividerView. It is kept as a plain View with
            // no cast, so any view class with that id is accepted.
            id = R.id.itemDividerView;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            return new LayoutModifyUserItemBinding(rootView, titleText, valueText, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutModifyUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is attached to parent, and parent is what bind searches; views with these ids
        // already inside parent may be matched first.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_modify_user_item, parent);
        return bind(parent);
    }
}
