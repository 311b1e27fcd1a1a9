/*
 * Exposes the views of layout_notice_active_double_withgift through typed fields: a title
 * TextView, four SimpleDraweeView images, a body TextView and a FrameLayout. inflate puts the
 * layout's views into a parent supplied by the caller and then binds that parent, which becomes
 * the root. bind checks seven ids in a fixed order, title first and content_layout last, and
 * returns an instance only when all seven are found; otherwise it throws a NullPointerException
 * naming the first absent id.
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

public final class LayoutNoticeActiveDoubleWithgiftBinding implements ViewBinding {
    /**
     * The root passed to bind; with inflate it is the caller's own container rather than a newly
     * created view.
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
    public final SimpleDraweeView imageFourth;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final FrameLayout contentLayout;

    private LayoutNoticeActiveDoubleWithgiftBinding(@NonNull View rootView,
            @NonNull TextView titleText, @NonNull SimpleDraweeView imageFirst,
            @NonNull SimpleDraweeView imageSecond, @NonNull SimpleDraweeView imageThird,
            @NonNull SimpleDraweeView imageFourth, @NonNull TextView bodyText,
            @NonNull FrameLayout contentLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.bodyText = bodyText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoticeActiveDoubleWithgiftBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front, because the layout would have nowhere to attach and bind
        // would have no root to search.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_notice_active_double_withgift, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutNoticeActiveDoubleWithgiftBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block, skipping the return and falling through to
        // the exception below.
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

        // Beyond the three images the other double layouts need, this one also requires
        // image_fourth, so a root without it fails here even when the first three images exist.
        id = R.id.image_fourth;
        SimpleDraweeView imageFourth = rootView.findViewById(id);
        if (imageFourth == null) {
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

        return new LayoutNoticeActiveDoubleWithgiftBinding(rootView, titleText, imageFirst,
                imageSecond, imageThird, imageFourth, bodyText, contentLayout);
        }

        // At this point id is whichever lookup failed; if image_fourth were absent, the message
        // would name that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
