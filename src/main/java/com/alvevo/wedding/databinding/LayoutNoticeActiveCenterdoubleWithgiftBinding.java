/*
 * Binds seven child views of a notice layout to typed final fields. They are a title and a content
 * text, four SimpleDraweeView images (left, centre, right and gift) and a FrameLayout. inflate
 * attaches the layout to a parent and then calls bind on that parent. bind looks up each id in a
 * fixed order and builds the binding only when all seven are present. The first missing id is
 * reported by resource name in a NullPointerException.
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

public final class LayoutNoticeActiveCenterdoubleWithgiftBinding implements ViewBinding {
    /**
     * Holds the view bind received; after inflate this is the parent group that the layout was
     * attached to.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SimpleDraweeView leftImage;

    @NonNull
    public final SimpleDraweeView centerImage;

    @NonNull
    public final SimpleDraweeView rightImage;

    /**
     * giftImage and giftContainer are separate fields found by separate ids; nothing here ties one
     * to the other or changes their visibility.
     */
    @NonNull
    public final SimpleDraweeView giftImage;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final FrameLayout giftContainer;

    /**
     * Private, so instances come only from bind. Four parameters share the type SimpleDraweeView,
     * so swapping two of them, such as leftImage and rightImage, compiles but makes each field
     * refer to the other image.
     */
    private LayoutNoticeActiveCenterdoubleWithgiftBinding(@NonNull View rootView,
            @NonNull TextView titleText, @NonNull SimpleDraweeView leftImage,
            @NonNull SimpleDraweeView centerImage, @NonNull SimpleDraweeView rightImage,
            @NonNull SimpleDraweeView giftImage, @NonNull TextView contentText,
            @NonNull FrameLayout giftContainer) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
        this.giftImage = giftImage;
        this.contentText = contentText;
        this.giftContainer = giftContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoticeActiveCenterdoubleWithgiftBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Leaving by break skips the return, so the code after the block runs only when a view is
        // missing, with id holding that view's id.
        missingId: {
            // The titleText field is filled from the view whose id is noticeTitleText, so the
            // field name and the id name differ.
            id = R.id.noticeTitleText;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The three image lookups run left, centre, right. If centerImage and rightImage are
            // both missing, only the centre id is reported.
            id = R.id.leftImage;
            SimpleDraweeView leftImage = (SimpleDraweeView) rootView.findViewById(id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.centerImage;
            SimpleDraweeView centerImage = (SimpleDraweeView) rootView.findViewById(id);
            if (centerImage == null) {
                break missingId;
            }

            id = R.id.rightImage;
            SimpleDraweeView rightImage = (SimpleDraweeView) rootView.findViewById(id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.giftImage;
            SimpleDraweeView giftImage = (SimpleDraweeView) rootView.findViewById(id);
            if (giftImage == null) {
                break missingId;
            }

            id = R.id.contentText;
            TextView contentText = (TextView) rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.giftContainer;
            // The container must be a FrameLayout; a view with this id but another class throws
            // ClassCastException at the cast.
            FrameLayout giftContainer = (FrameLayout) rootView.findViewById(id);
            if (giftContainer == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, which is the only thing
            // keeping the four same-typed image fields matched to their ids.
            return new LayoutNoticeActiveCenterdoubleWithgiftBinding(rootView, titleText, leftImage,
                    centerImage, rightImage, giftImage, contentText, giftContainer);
        }
        // getResourceName converts the numeric id into its resource name so the exception shows
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutNoticeActiveCenterdoubleWithgiftBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException naming "parent", before anything is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        // The layout is attached to parent and bind then searches parent, so views with these ids
        // already present in parent may be matched first.
        inflater.inflate(R.layout.layout_notice_active_centerdouble_withgift, parent);
        return bind(parent);
    }
}
