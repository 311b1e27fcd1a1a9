/*
 * Binds four child views of a layout (an image, two text views and a UserLevelView) to typed final
 * fields, so callers can reach them without repeated lookups. inflate adds the layout to a given
 * parent and then hands that parent to bind. bind searches it for each id in a fixed order and
 * builds the instance only when every lookup succeeds. The first id that is not found ends the
 * search with a NullPointerException that names it.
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
import com.alvevo.wedding.user.ui.UserLevelView;

import java.util.Objects;

public final class LayoutMineLevelItemBinding implements ViewBinding {
    /**
     * Holds the view that bind received; when the binding comes from inflate, this is the parent
     * group and not a separate layout root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView levelIcon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final UserLevelView levelView;

    /**
     * Being private, this constructor can only be reached through bind, which is why every public
     * field can be declared non-null.
     */
    private LayoutMineLevelItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView levelIcon,
            @NonNull TextView nameText, @NonNull TextView valueText,
            @NonNull UserLevelView levelView) {
        this.rootView = rootView;
        this.levelIcon = levelIcon;
        this.nameText = nameText;
        this.valueText = valueText;
        this.levelView = levelView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMineLevelItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // A break leaves this block with id still holding the failed lookup; the return inside is
        // reached only when all four views exist.
        missingId: {
            id = R.id.level_icon;
            // A view that has this id but a different class fails this cast with
            // ClassCastException, not with the NullPointerException below.
            SimpleDraweeView levelIcon = (SimpleDraweeView) rootView.findViewById(id);
            if (levelIcon == null) {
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

            id = R.id.levelView;
            UserLevelView levelView = (UserLevelView) rootView.findViewById(id);
            if (levelView == null) {
                break missingId;
            }

            return new LayoutMineLevelItemBinding(rootView, levelIcon, nameText, valueText,
                    levelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutMineLevelItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Passing a non-null parent to inflate(int, ViewGroup) attaches the new views to it, so
        // bind searches the parent; if the parent already holds views with these ids, findViewById
        // can return those instead.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_mine_level_item, parent);
        return bind(parent);
    }
}
