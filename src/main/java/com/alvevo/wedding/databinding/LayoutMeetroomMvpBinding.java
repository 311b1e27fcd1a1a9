/*
 * Binds a layout with a user avatar and two text views to final fields. inflate adds the layout's
 * views into the given parent and passes that parent to bind, so getRoot returns the parent. bind
 * looks up the avatar, then the name text, then the info text. It either returns the binding or
 * throws a NullPointerException naming the first missing ID.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;

import java.util.Objects;

public final class LayoutMeetroomMvpBinding implements ViewBinding {
    @NonNull
    public final UserAvatarView avatar;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView nameText;
    @NonNull
    private final View rootView;

    /**
     * bind passes the two TextViews by position: the first found becomes nameText and the second
     * infoText. Swapping them compiles but exchanges the fields.
     */
    private LayoutMeetroomMvpBinding(@NonNull View rootView, @NonNull UserAvatarView avatar, @NonNull TextView nameText, @NonNull TextView infoText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nameText = nameText;
        this.infoText = infoText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMeetroomMvpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before inflating.
        Objects.requireNonNull(parent, "parent");
        // The inflated views join parent directly; the return value is ignored.
        inflater.inflate(2131493261, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMeetroomMvpBinding bind(@NonNull View rootView) {
        String missingId;
        // i is updated before each lookup so the failure path knows which view was absent.
        int i = 2131297431;
        UserAvatarView userAvatarView = (UserAvatarView) rootView.findViewById(2131297431);
        if (userAvatarView != null) {
            i = 2131297432;
            TextView textView = (TextView) rootView.findViewById(2131297432);
            if (textView != null) {
                i = 2131297433;
                TextView textView2 = (TextView) rootView.findViewById(2131297433);
                if (textView2 != null) {
                    return new LayoutMeetroomMvpBinding(rootView, userAvatarView, textView, textView2);
                }
            }
        }
        // Maps the ID left in i to its resource name for a readable error.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
