/*
 * Holds the preview screen's root view and its back button, confirm button, video pager and time
 * label, each looked up by id once when the binding is built. Inflation never attaches directly;
 * the root is added to the parent afterwards only when asked, so the fields are filled the same
 * way in both cases.
 */
package com.bralefen.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bralefen.baseui.R;

/**
 * View binding of layout activity_video_preview.
 */
public final class ActivityVideoPreviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final ViewPager2 multiVideoPager;
    @NonNull
    public final TextView videoTime;

    private ActivityVideoPreviewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.confirmButton = rootView.findViewById(R.id.confirm_button);
        this.multiVideoPager = rootView.findViewById(R.id.multi_video_pager);
        this.videoTime = rootView.findViewById(R.id.video_time);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params from the layout's root element are not applied
        // until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view below keeps root pointing at the inflated layout
        // rather than at the parent.
        View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return new ActivityVideoPreviewBinding(root);
    }
}
