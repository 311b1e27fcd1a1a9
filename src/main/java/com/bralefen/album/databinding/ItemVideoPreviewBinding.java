/*
 * Holds one video preview page's root view, its video player, its still preview and its status
 * view, each looked up by id once when the binding is built. The layout is inflated unattached and
 * added to the parent afterwards only when attachToParent is true, so the fields are filled the
 * same way either way.
 */
package com.bralefen.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.album.views.PhotoDraweeView;
import com.bralefen.album.views.SystemVideoView;
import com.bralefen.baseui.R;

/**
 * View binding of layout item_video_preview.
 */
public final class ItemVideoPreviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SystemVideoView videoPlayView;
    @NonNull
    public final PhotoDraweeView videoPreviewView;
    @NonNull
    public final View videoStatus;

    private ItemVideoPreviewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.videoPlayView = rootView.findViewById(R.id.video_play_view);
        this.videoPreviewView = rootView.findViewById(R.id.video_preview_view);
        this.videoStatus = rootView.findViewById(R.id.video_status);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_preview, parent, false);
        // attachToParent true needs a non-null parent, since the view is added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemVideoPreviewBinding(root);
    }
}
