/*
 * Binds layout_notice_system to three typed fields: a SimpleDraweeView, a TextView and a
 * FrameLayout. inflate attaches the layout's views to a given parent and binds that parent; bind
 * resolves three ids and throws on the first one that is absent.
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

public final class LayoutNoticeSystemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView imageView;

    /**
     * Filled from the body_text id, so the system notice's text occupies the same id the other
     * notice layouts use for their body.
     */
    @NonNull
    public final TextView messageText;

    @NonNull
    public final FrameLayout contentLayout;

    private LayoutNoticeSystemBinding(@NonNull View rootView, @NonNull SimpleDraweeView imageView,
            @NonNull TextView messageText, @NonNull FrameLayout contentLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoticeSystemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected before inflation, since the parent becomes the root that bind
        // searches.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_notice_system, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutNoticeSystemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_third;
        SimpleDraweeView imageView = rootView.findViewById(id);
        if (imageView == null) {
break missingId;
        }

        id = R.id.body_text;
        TextView messageText = rootView.findViewById(id);
        if (messageText == null) {
break missingId;
        }

        id = R.id.content_layout;
        FrameLayout contentLayout = rootView.findViewById(id);
        if (contentLayout == null) {
break missingId;
        }

        return new LayoutNoticeSystemBinding(rootView, imageView, messageText, contentLayout);
        }

        // No title lookup happens here, so a root missing image_third fails first and its resource
        // name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
