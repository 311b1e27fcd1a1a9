/*
 * Binds the video feed item, whose layout has a LinearLayout at its top, to nine child views.
 * These include a Fresco image view, a video player view, and the feed header and footer views.
 * inflate builds the layout detached from parent, adds it only if asked, and passes the new root
 * to bind. bind finds each child under that root and then casts the root itself to LinearLayout.
 * The private constructor runs only once every lookup has succeeded; the first missing ID ends
 * binding with a NullPointerException naming it.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.home.ui.FeedItemFooterView;
import com.alvevo.wedding.home.ui.FeedItemHeaderView;
import com.alvevo.wedding.video.QHVideoPlayView;

public final class LayoutFeedVideoBinding implements ViewBinding {
    /**
     * Kept as LinearLayout so getRoot can return that type without callers casting.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final FeedItemFooterView footerView;

    @NonNull
    public final FeedItemHeaderView headerView;

    @NonNull
    public final QHVideoPlayView videoPlayer;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final LinearLayout actionLayout;

    private LayoutFeedVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage,
            @NonNull RelativeLayout overlayLayout, @NonNull LinearLayout bottomLayout,
            @NonNull SimpleDraweeView avatarImage, @NonNull FeedItemFooterView footerView,
            @NonNull FeedItemHeaderView headerView, @NonNull QHVideoPlayView videoPlayer,
            @NonNull TextView durationText, @NonNull LinearLayout actionLayout) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.overlayLayout = overlayLayout;
        this.bottomLayout = bottomLayout;
        this.avatarImage = avatarImage;
        this.footerView = footerView;
        this.headerView = headerView;
        this.videoPlayer = videoPlayer;
        this.durationText = durationText;
        this.actionLayout = actionLayout;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, which Java allows in an override.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFeedVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false stops the inflater from attaching the view. A non-null parent still lets
        // the root's layout width and height attributes become that parent's LayoutParams; with a
        // null parent they have nothing to resolve against.
        View root = inflater.inflate(R.layout.layout_feed_video, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the freshly inflated root, not on parent, so views already inside parent
        // can never be matched.
        return bind(root);
    }

    @NonNull
    public static LayoutFeedVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.coverImage;
        ImageView coverImage = rootView.findViewById(id);
        if (coverImage == null) {
            break missingId;
        }

        id = R.id.overlayLayout;
        RelativeLayout overlayLayout = rootView.findViewById(id);
        if (overlayLayout == null) {
            break missingId;
        }

        id = R.id.bottomLayout;
        LinearLayout bottomLayout = rootView.findViewById(id);
        if (bottomLayout == null) {
            break missingId;
        }

        id = R.id.avatarImage;
        SimpleDraweeView avatarImage = rootView.findViewById(id);
        if (avatarImage == null) {
            break missingId;
        }

        id = R.id.footerView;
        FeedItemFooterView footerView = rootView.findViewById(id);
        if (footerView == null) {
            break missingId;
        }

        id = R.id.headerView;
        FeedItemHeaderView headerView = rootView.findViewById(id);
        if (headerView == null) {
            break missingId;
        }

        id = R.id.videoPlayer;
        QHVideoPlayView videoPlayer = rootView.findViewById(id);
        if (videoPlayer == null) {
            break missingId;
        }

        id = R.id.durationText;
        TextView durationText = rootView.findViewById(id);
        if (durationText == null) {
            break missingId;
        }

        id = R.id.actionLayout;
        LinearLayout actionLayout = rootView.findViewById(id);
        if (actionLayout == null) {
            break missingId;
        }

        // This cast runs only after all nine lookups succeed, so missing IDs are reported first.
        // Passing bind a root that is not a LinearLayout then fails with ClassCastException.
        return new LayoutFeedVideoBinding((LinearLayout) rootView, coverImage, overlayLayout,
                bottomLayout, avatarImage, footerView, headerView, videoPlayer, durationText,
                actionLayout);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
