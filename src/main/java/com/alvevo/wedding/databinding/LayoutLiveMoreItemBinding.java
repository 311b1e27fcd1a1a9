/*
 * Binds the two required children of layout_live_more_item, an icon and a title, to final fields.
 * inflate adds the layout's content directly into the given parent and binds that parent. bind
 * looks up both IDs in order and throws, naming the first missing one, before any binding exists.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutLiveMoreItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView iconImage;

    @NonNull
    public final TextView titleText;

    private LayoutLiveMoreItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView iconImage,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // After inflate this is the parent group passed in, because the item's views live inside
        // it without a root of their own.
        return rootView;
    }

    @NonNull
    public static LayoutLiveMoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_live_more_item, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutLiveMoreItemBinding bind(@NonNull View rootView) {
        int id;
        // iconImage is checked first, so when both views are absent the error names iconImage.
        missingId: {
            id = R.id.iconImage;
            SimpleDraweeView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new LayoutLiveMoreItemBinding(rootView, iconImage, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
