/*
 * Binds the ten required children of layout_main_related to final fields. There are two parallel
 * groups of avatar, layout, name text and description text, plus an action text and a plain
 * divider View. inflate places the layout's content directly in the caller's parent and binds that
 * parent. bind checks each ID in order and only then constructs the binding, so a returned
 * instance has no null field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;

import java.util.Objects;

public final class LayoutMainRelatedBinding implements ViewBinding {
    /**
     * Holds the view bind searched, which after inflate is the caller's parent rather than a view
     * from this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final UserAvatarView firstAvatarView;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final TextView firstNameText;

    @NonNull
    public final TextView firstDescText;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final UserAvatarView secondAvatarView;

    @NonNull
    public final TextView secondNameText;

    @NonNull
    public final TextView secondDescText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final View dividerView;

    private LayoutMainRelatedBinding(@NonNull View rootView,
            @NonNull UserAvatarView firstAvatarView, @NonNull ConstraintLayout firstLayout,
            @NonNull TextView firstNameText, @NonNull TextView firstDescText,
            @NonNull ConstraintLayout secondLayout, @NonNull UserAvatarView secondAvatarView,
            @NonNull TextView secondNameText, @NonNull TextView secondDescText,
            @NonNull TextView actionText, @NonNull View dividerView) {
        this.rootView = rootView;
        this.firstAvatarView = firstAvatarView;
        this.firstLayout = firstLayout;
        this.firstNameText = firstNameText;
        this.firstDescText = firstDescText;
        this.secondLayout = secondLayout;
        this.secondAvatarView = secondAvatarView;
        this.secondNameText = secondNameText;
        this.secondDescText = secondDescText;
        this.actionText = actionText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainRelatedBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Required because the two-argument inflate attaches the content to parent, and bind uses
        // parent as the search root.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_main_related, parent);
        return bind(parent);
    }

    /**
     * Resolves the ten IDs in constructor order: first group, second group, then actionText and
     * dividerView. It throws for the first one not found.
     */
    @NonNull
    public static LayoutMainRelatedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The first group is looked up avatar before layout, while the second goes layout
            // before avatar. This only changes which ID is named when several are missing.
            id = R.id.firstAvatarView;
            UserAvatarView firstAvatarView = rootView.findViewById(id);
            if (firstAvatarView == null) {
                break missingId;
            }

            id = R.id.firstLayout;
            ConstraintLayout firstLayout = rootView.findViewById(id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.firstNameText;
            TextView firstNameText = rootView.findViewById(id);
            if (firstNameText == null) {
                break missingId;
            }

            id = R.id.firstDescText;
            TextView firstDescText = rootView.findViewById(id);
            if (firstDescText == null) {
                break missingId;
            }

            id = R.id.secondLayout;
            ConstraintLayout secondLayout = rootView.findViewById(id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.secondAvatarView;
            UserAvatarView secondAvatarView = rootView.findViewById(id);
            if (secondAvatarView == null) {
                break missingId;
            }

            id = R.id.secondNameText;
            TextView secondNameText = rootView.findViewById(id);
            if (secondNameText == null) {
                break missingId;
            }

            id = R.id.secondDescText;
            TextView secondDescText = rootView.findViewById(id);
            if (secondDescText == null) {
                break missingId;
            }

            id = R.id.actionText;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.dividerView;
            // dividerView is typed as a plain View, so any view class carrying this ID satisfies
            // the lookup and no ClassCastException can arise here.
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            // Argument order must follow the constructor. Same-typed neighbours such as the name
            // and description texts would still compile if swapped.
            return new LayoutMainRelatedBinding(rootView, firstAvatarView, firstLayout,
                    firstNameText, firstDescText, secondLayout, secondAvatarView, secondNameText,
                    secondDescText, actionText, dividerView);
        }
        // Converts the stored ID into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
