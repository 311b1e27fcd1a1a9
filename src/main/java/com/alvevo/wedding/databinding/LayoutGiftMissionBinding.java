/*
 * Binds a gift mission row inflated directly into a caller's parent, which serves as the binding's
 * root. inflate attaches the layout's children to the parent and then calls bind. bind resolves,
 * in order, two Fresco image views, a relative layout, the app's mission progress view and a text
 * view. The constructor runs only when all five are found; otherwise the first missing ID is
 * reported in a NullPointerException.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.mission.ui.GiftMissionProgressView;

import java.util.Objects;

public final class LayoutGiftMissionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView primaryImage;

    @NonNull
    public final SimpleDraweeView secondaryImage;

    @NonNull
    public final RelativeLayout rowLayout;

    @NonNull
    public final GiftMissionProgressView progressView;

    @NonNull
    public final TextView textView;

    private LayoutGiftMissionBinding(@NonNull View rootView, @NonNull SimpleDraweeView primaryImage,
            @NonNull SimpleDraweeView secondaryImage, @NonNull RelativeLayout rowLayout,
            @NonNull GiftMissionProgressView progressView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.rowLayout = rowLayout;
        this.progressView = progressView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGiftMissionBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Attaches because parent is non-null, and the inflater's return value is discarded since
        // parent is already known.
        inflater.inflate(R.layout.layout_gift_mission, parent);
        // The search includes any children parent had before, so an earlier view with a matching
        // ID would be bound instead of the new one.
        return bind(parent);
    }

    @NonNull
    public static LayoutGiftMissionBinding bind(@NonNull View rootView) {
        // Holds the current ID so that, after a break, getResourceName below names the view that
        // was not found.
        int id;
        missingId: {
        id = R.id.primaryImage;
        SimpleDraweeView primaryImage = rootView.findViewById(id);
        if (primaryImage == null) {
            break missingId;
        }

        id = R.id.secondaryImage;
        SimpleDraweeView secondaryImage = rootView.findViewById(id);
        if (secondaryImage == null) {
            break missingId;
        }

        id = R.id.rowLayout;
        RelativeLayout rowLayout = rootView.findViewById(id);
        if (rowLayout == null) {
            break missingId;
        }

        id = R.id.progressView;
        // Assigning the found view to GiftMissionProgressView casts it. A different class under
        // this ID throws ClassCastException instead of taking the missing-view path.
        GiftMissionProgressView progressView = rootView.findViewById(id);
        if (progressView == null) {
            break missingId;
        }

        id = R.id.textView;
        TextView textView = rootView.findViewById(id);
        if (textView == null) {
            break missingId;
        }

        return new LayoutGiftMissionBinding(rootView, primaryImage, secondaryImage, rowLayout,
                progressView, textView);
        }
        // Only reached when a break leaves missingId, because success returns from inside the
        // block.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
