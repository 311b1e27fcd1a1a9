/*
 * Binds four child views of a layout (an image, two text views and a NobleLevelView) to typed
 * final fields. inflate attaches the layout to a parent and passes that parent to bind. bind looks
 * up each id in a fixed order and creates the instance only after all four are found. Otherwise it
 * throws a NullPointerException that names the first id it could not find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.user.ui.NobleLevelView;

import java.util.Objects;

public final class LayoutMineNobleItemBinding implements ViewBinding {
    /**
     * Holds the view given to bind; after inflate this is the parent group, since the parent is
     * what gets searched.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView avatarIcon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final NobleLevelView nobleView;

    /**
     * Private, so bind is the only way to create an instance, and each field is known to be
     * non-null once an instance exists.
     */
    private LayoutMineNobleItemBinding(@NonNull View rootView,
            @NonNull SimpleDraweeView avatarIcon, @NonNull TextView nameText,
            @NonNull TextView valueText, @NonNull NobleLevelView nobleView) {
        this.rootView = rootView;
        this.avatarIcon = avatarIcon;
        this.nameText = nameText;
        this.valueText = valueText;
        this.nobleView = nobleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMineNobleItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Leaving through break skips the return, so the code after the block runs only on a
        // missing view, with id set to that view's id.
        missingId: {
            // The avatarIcon field is filled from the view whose id is level_icon, so the field
            // name and the id name differ here.
            id = R.id.level_icon;
            SimpleDraweeView avatarIcon = (SimpleDraweeView) rootView.findViewById(id);
            if (avatarIcon == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = (TextView) rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = (TextView) rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.nobleView;
            NobleLevelView nobleView = (NobleLevelView) rootView.findViewById(id);
            if (nobleView == null) {
                break missingId;
            }

            return new LayoutMineNobleItemBinding(rootView, avatarIcon, nameText, valueText,
                    nobleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutMineNobleItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The new views are attached to parent and bind searches parent itself, so views with the
        // same ids already inside parent may be matched first.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_mine_noble_item, parent);
        return bind(parent);
    }
}
