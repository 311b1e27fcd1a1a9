/*
 * Binds the footer's views for a layout that is inflated straight into an existing parent, so that
 * parent becomes the binding's root. inflate adds the layout's children to the parent and then
 * calls bind. bind looks up eight views by ID inside the parent and hands them, with the root, to
 * a private constructor. The binding holds only final references and does no layout work of its
 * own. If any view is absent, binding stops at the first one and throws a NullPointerException
 * naming that ID's resource.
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

public final class LayoutFeedItemFooterBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, or whatever view was passed to bind, so getRoot returns
     * that same view rather than a separate inflated one.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LinearLayout actionContainer;

    private LayoutFeedItemFooterBinding(@NonNull View rootView, @NonNull ImageView firstIcon,
            @NonNull TextView firstText, @NonNull View divider, @NonNull ImageView secondIcon,
            @NonNull ImageView thirdIcon, @NonNull TextView firstLabel,
            @NonNull TextView secondLabel, @NonNull LinearLayout actionContainer) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.firstText = firstText;
        this.divider = divider;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.actionContainer = actionContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate with a non-null parent attaches the new children to parent at once,
     * and the binding is then built on parent itself.
     */
    @NonNull
    public static LayoutFeedItemFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        // Fails with a NullPointerException whose message is "parent" before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_feed_item_footer, parent);
        // The search covers the whole parent, including children it held before. A view already
        // there with a matching ID, earlier in the tree, would be picked instead of the new one.
        return bind(parent);
    }

    @NonNull
    public static LayoutFeedItemFooterBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID that was not found.
        int id;
        missingId: {
        id = R.id.firstIcon;
        // Assigning findViewById's generic result to an ImageView casts it. A view with this ID
        // but another class throws ClassCastException instead of taking the missing-view path.
        ImageView firstIcon = rootView.findViewById(id);
        if (firstIcon == null) {
            break missingId;
        }

        id = R.id.firstText;
        TextView firstText = rootView.findViewById(id);
        if (firstText == null) {
            break missingId;
        }

        id = R.id.divider;
        View divider = rootView.findViewById(id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.secondIcon;
        ImageView secondIcon = rootView.findViewById(id);
        if (secondIcon == null) {
            break missingId;
        }

        id = R.id.thirdIcon;
        ImageView thirdIcon = rootView.findViewById(id);
        if (thirdIcon == null) {
            break missingId;
        }

        id = R.id.firstLabel;
        TextView firstLabel = rootView.findViewById(id);
        if (firstLabel == null) {
            break missingId;
        }

        id = R.id.secondLabel;
        TextView secondLabel = rootView.findViewById(id);
        if (secondLabel == null) {
            break missingId;
        }

        id = R.id.actionContainer;
        LinearLayout actionContainer = rootView.findViewById(id);
        if (actionContainer == null) {
            break missingId;
        }

        return new LayoutFeedItemFooterBinding(rootView, firstIcon, firstText, divider,
                secondIcon, thirdIcon, firstLabel, secondLabel, actionContainer);
        }
        // Reached only through a break. The message carries the full resource name, e.g.
        // "com.alvevo.wedding:id/firstIcon".
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
