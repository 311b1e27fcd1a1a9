/*
 * Binds the layout_notice_active_single_bottom layout to typed fields: a title TextView, a
 * UserAvatarView, one SimpleDraweeView, a body TextView and a FrameLayout. inflate attaches the
 * layout into a given parent and binds that parent, and bind looks up five ids in order, returning
 * an instance only when none is missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;

import java.util.Objects;

public final class LayoutNoticeActiveSingleBottomBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final UserAvatarView avatarView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final FrameLayout contentLayout;

    private LayoutNoticeActiveSingleBottomBinding(@NonNull View rootView,
            @NonNull TextView titleText, @NonNull UserAvatarView avatarView,
            @NonNull SimpleDraweeView imageView, @NonNull TextView bodyText,
            @NonNull FrameLayout contentLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.avatarView = avatarView;
        this.imageView = imageView;
        this.bodyText = bodyText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoticeActiveSingleBottomBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Done before inflation since the layout is attached into parent, and parent is then the
        // root that bind searches.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_notice_active_single_bottom, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutNoticeActiveSingleBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.airport_station_title_text;
        TextView titleText = rootView.findViewById(id);
        if (titleText == null) {
break missingId;
        }

        // The view under notice_avatar must be a UserAvatarView; a view of another type under this
        // id would fail with a ClassCastException at this assignment.
        id = R.id.notice_avatar;
        UserAvatarView avatarView = rootView.findViewById(id);
        if (avatarView == null) {
break missingId;
        }

        // The single image comes from the image_third id rather than a separately named id, so the
        // layout must declare image_third.
        id = R.id.image_third;
        SimpleDraweeView imageView = rootView.findViewById(id);
        if (imageView == null) {
break missingId;
        }

        id = R.id.body_text;
        TextView bodyText = rootView.findViewById(id);
        if (bodyText == null) {
break missingId;
        }

        id = R.id.content_layout;
        FrameLayout contentLayout = rootView.findViewById(id);
        if (contentLayout == null) {
break missingId;
        }

        return new LayoutNoticeActiveSingleBottomBinding(rootView, titleText, avatarView, imageView,
                bodyText, contentLayout);
        }

        // After a break, id names the failed lookup; a root lacking notice_avatar, for example,
        // yields a message with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
