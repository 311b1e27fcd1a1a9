/*
 * Binds a friend list row whose top element is a ConstraintLayout, exposing twelve child views.
 * They include the avatar, the name and two text lines, a horizontally scrolling tag strip with
 * noble and user level views, a plate view and a divider. inflate builds the row detached, adds it
 * to parent only when asked, and passes the root to bind. bind looks up every child in a fixed
 * order, casts the root to ConstraintLayout, and builds the binding only when all twelve are
 * present. Several fields are named differently from the IDs they come from, so renaming an ID in
 * the layout means changing the matching lookup here.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class LayoutFriendItemBinding implements ViewBinding {
    /**
     * Kept as ConstraintLayout so getRoot returns that type directly.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final UserAvatarView avatar;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final UserVerifyView verifyBadge;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final NobleLevelView nobleLevel;

    @NonNull
    public final UserLevelView userLevel;

    @NonNull
    public final UserPlateView platePlate;

    @NonNull
    public final View divider;

    private LayoutFriendItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout leftLayout, @NonNull TextView nameText,
            @NonNull UserAvatarView avatar, @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull UserVerifyView verifyBadge, @NonNull HorizontalScrollView scrollView,
            @NonNull LinearLayout tagLayout, @NonNull NobleLevelView nobleLevel,
            @NonNull UserLevelView userLevel, @NonNull UserPlateView platePlate,
            @NonNull View divider) {
        this.rootView = rootView;
        this.leftLayout = leftLayout;
        this.nameText = nameText;
        this.avatar = avatar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.verifyBadge = verifyBadge;
        this.scrollView = scrollView;
        this.tagLayout = tagLayout;
        this.nobleLevel = nobleLevel;
        this.userLevel = userLevel;
        this.platePlate = platePlate;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFriendItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing false leaves attaching to the caller's flag, while a non-null parent is still
        // used to build the row's layout parameters.
        View root = inflater.inflate(R.layout.layout_friend_item, parent, false);
        // Throws if parent is null while attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding starts at the inflated row, so only the row's own children can match.
        return bind(root);
    }

    @NonNull
    public static LayoutFriendItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the exception after the block can name the first one
        // missing.
        int id;
        missingId: {
        id = R.id.leftLayout;
        LinearLayout leftLayout = rootView.findViewById(id);
        if (leftLayout == null) {
            break missingId;
        }

        // The field nameText is filled from friendNameText. The same mismatch applies to
        // friendAvatar, friendVerifyBadge, friendTagLayout and friendDivider, so field names do
        // not match the layout IDs.
        id = R.id.friendNameText;
        TextView nameText = rootView.findViewById(id);
        if (nameText == null) {
            break missingId;
        }

        id = R.id.friendAvatar;
        UserAvatarView avatar = rootView.findViewById(id);
        if (avatar == null) {
            break missingId;
        }

        id = R.id.primaryText;
        TextView primaryText = rootView.findViewById(id);
        if (primaryText == null) {
            break missingId;
        }

        id = R.id.secondaryText;
        TextView secondaryText = rootView.findViewById(id);
        if (secondaryText == null) {
            break missingId;
        }

        id = R.id.friendVerifyBadge;
        UserVerifyView verifyBadge = rootView.findViewById(id);
        if (verifyBadge == null) {
            break missingId;
        }

        id = R.id.scrollView;
        HorizontalScrollView scrollView = rootView.findViewById(id);
        if (scrollView == null) {
            break missingId;
        }

        id = R.id.friendTagLayout;
        LinearLayout tagLayout = rootView.findViewById(id);
        if (tagLayout == null) {
            break missingId;
        }

        // nobleLevel and userLevel use unprefixed IDs that the feed header layout also uses.
        // Within this row, findViewById returns the first match in tree order, so each of these
        // IDs should occur only once in the row.
        id = R.id.nobleLevel;
        NobleLevelView nobleLevel = rootView.findViewById(id);
        if (nobleLevel == null) {
            break missingId;
        }

        id = R.id.userLevel;
        UserLevelView userLevel = rootView.findViewById(id);
        if (userLevel == null) {
            break missingId;
        }

        id = R.id.platePlate;
        UserPlateView platePlate = rootView.findViewById(id);
        if (platePlate == null) {
            break missingId;
        }

        id = R.id.friendDivider;
        View divider = rootView.findViewById(id);
        if (divider == null) {
            break missingId;
        }

        // The root is cast only after every child is found, so a root of another type fails with
        // ClassCastException only after all lookups succeed.
        return new LayoutFriendItemBinding((ConstraintLayout) rootView, leftLayout, nameText,
                avatar, primaryText, secondaryText, verifyBadge, scrollView, tagLayout, nobleLevel,
                userLevel, platePlate, divider);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
