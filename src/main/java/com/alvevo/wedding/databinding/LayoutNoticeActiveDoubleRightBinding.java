/*
 * Wraps the layout_notice_active_double_right layout in typed fields for a title TextView, three
 * SimpleDraweeView images, a body TextView and a FrameLayout. inflate attaches that layout's views
 * to a supplied parent and binds the parent, so getRoot returns the parent. bind resolves the six
 * ids in order and stops at the first one that is absent, so any instance it returns has all six
 * views.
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

public final class LayoutNoticeActiveDoubleRightBinding implements ViewBinding {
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

    /**
     * Private, so callers obtain instances through bind, after each view has been checked against
     * null.
     */
    private LayoutNoticeActiveDoubleRightBinding(@NonNull View rootView,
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
    public static LayoutNoticeActiveDoubleRightBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Attaching to parent makes the inflated views its children; the view returned by inflate
        // is not used because bind searches parent.
        inflater.inflate(R.layout.layout_notice_active_double_right, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutNoticeActiveDoubleRightBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up; the labeled block exits with it still set to the missing
        // view's id.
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

        return new LayoutNoticeActiveDoubleRightBinding(rootView, titleText, imageFirst, imageSecond,
                imageThird, bodyText, contentLayout);
        }

        // The message names the resource; for example, a root with every view except
        // content_layout breaks on the last check and reports that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
