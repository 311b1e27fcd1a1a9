/*
 * Maps the layout_notice_active_double_center layout onto typed fields: a title and body TextView,
 * three SimpleDraweeView images and a FrameLayout. inflate adds the layout's views into the given
 * parent and passes that parent to bind, which finds each required id beneath it in a fixed order.
 * bind either returns an instance with every field set or throws, so a returned binding holds no
 * null view.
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

import java.util.Objects;

public final class LayoutNoticeActiveDoubleCenterBinding implements ViewBinding {
    /**
     * The view all lookups were made under; when the binding is created through inflate, this is
     * the caller's parent, not a view of its own.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView imageFirst;

    @NonNull
    public final SimpleDraweeView imageSecond;

    @NonNull
    public final SimpleDraweeView imageThird;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final FrameLayout contentLayout;

    private LayoutNoticeActiveDoubleCenterBinding(@NonNull View rootView,
            @NonNull TextView titleText, @NonNull SimpleDraweeView imageFirst,
            @NonNull SimpleDraweeView imageSecond, @NonNull SimpleDraweeView imageThird,
            @NonNull TextView bodyText, @NonNull FrameLayout contentLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.bodyText = bodyText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoticeActiveDoubleCenterBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked before inflating because the layout is always attached into parent, and bind
        // then searches parent itself.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_notice_active_double_center, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutNoticeActiveDoubleCenterBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that was not found.
        int id;
        missingId: {
            id = R.id.airport_station_title_text;
        TextView titleText = rootView.findViewById(id);
        if (titleText == null) {
break missingId;
        }

        id = R.id.image_first;
        SimpleDraweeView imageFirst = rootView.findViewById(id);
        if (imageFirst == null) {
break missingId;
        }

        id = R.id.image_second;
        SimpleDraweeView imageSecond = rootView.findViewById(id);
        if (imageSecond == null) {
break missingId;
        }

        id = R.id.image_third;
        SimpleDraweeView imageThird = rootView.findViewById(id);
        if (imageThird == null) {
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

        return new LayoutNoticeActiveDoubleCenterBinding(rootView, titleText, imageFirst,
                imageSecond, imageThird, bodyText, contentLayout);
        }

        // Reached only through a break: if the title and image_first are found but image_second is
        // not, id is R.id.image_second and the message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
