/*
 * Binds five child views of a gallery item layout (two images, a photo view, a mask view and a
 * caption) to typed final fields. inflate attaches the layout to a parent and then calls bind on
 * that parent. bind looks up each id in a fixed order and returns a binding only if all five are
 * present. The first absent id is turned into its resource name and thrown in a
 * NullPointerException.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutModifyGalleryItemBinding implements ViewBinding {
    /**
     * Holds the view that bind searched; when created through inflate, this is the parent passed
     * in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final SimpleDraweeView photo;

    @NonNull
    public final View maskView;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final TextView captionText;

    /**
     * Private: only bind constructs instances, after checking each argument for null, so the
     * non-null annotations hold.
     */
    private LayoutModifyGalleryItemBinding(@NonNull View rootView, @NonNull ImageView coverImage,
            @NonNull SimpleDraweeView photo, @NonNull View maskView,
            @NonNull ImageView deleteIcon, @NonNull TextView captionText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.photo = photo;
        this.maskView = maskView;
        this.deleteIcon = deleteIcon;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutModifyGalleryItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // id is declared outside this block so that it is still in scope after a break, when the
        // failing id is reported.
        missingId: {
            // The order of lookups decides which id is reported: if coverImage and captionText are
            // both missing, the message names coverImage's id only.
            id = R.id.coverImage;
            ImageView coverImage = (ImageView) rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.photo;
            SimpleDraweeView photo = (SimpleDraweeView) rootView.findViewById(id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.maskView;
            // maskView is kept as a plain View with no cast, so a view of any class with this id
            // is accepted.
            View maskView = rootView.findViewById(id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.deleteIcon;
            ImageView deleteIcon = (ImageView) rootView.findViewById(id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.captionText;
            TextView captionText = (TextView) rootView.findViewById(id);
            if (captionText == null) {
                break missingId;
            }

            return new LayoutModifyGalleryItemBinding(rootView, coverImage, photo, maskView,
                    deleteIcon, captionText);
        }
        // getResourceName turns the numeric id into its package-qualified resource name, so the
        // message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutModifyGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is attached to parent, and parent itself is then searched and kept as the
        // root.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_modify_gallery_item, parent);
        return bind(parent);
    }
}
