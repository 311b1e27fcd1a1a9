/*
 * Provides typed access to the views of layout_notice_active_single_top: title and body TextViews,
 * a UserAvatarView, one SimpleDraweeView and a FrameLayout. inflate adds the layout's views to a
 * caller-given parent, then bind treats that parent as the root and resolves five ids in a fixed
 * order. Any absent view makes bind throw, so a returned binding has every field set.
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

public final class LayoutNoticeActiveSingleTopBinding implements ViewBinding {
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

    /**
     * Private; bind is the only path in and supplies views already checked for null.
     */
    private LayoutNoticeActiveSingleTopBinding(@NonNull View rootView,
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
    public static LayoutNoticeActiveSingleTopBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The views are attached into parent, and the return value is ignored because the binding
        // is built from parent itself.
        inflater.inflate(R.layout.layout_notice_active_single_top, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutNoticeActiveSingleTopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.airport_station_title_text;
        TextView titleText = rootView.findViewById(id);
        if (titleText == null) {
break missingId;
        }

        id = R.id.notice_avatar;
        UserAvatarView avatarView = rootView.findViewById(id);
        if (avatarView == null) {
break missingId;
        }

        // imageView is read from image_third, the same id the system notice layout uses for its
        // image.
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

        return new LayoutNoticeActiveSingleTopBinding(rootView, titleText, avatarView, imageView,
                bodyText, contentLayout);
        }

        // Here id is the first one not found; if only body_text were absent, the title, avatar and
        // image checks would pass and the message would name body_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
