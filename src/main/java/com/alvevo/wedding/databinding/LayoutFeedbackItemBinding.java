/*
 * Binds a feedback list item: a RelativeLayout holding a single required TextView. inflate builds
 * the layout without attaching it, adds it to parent only on request, and passes the new root to
 * bind. bind finds the text view and casts the root.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

public final class LayoutFeedbackItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView messageText;

    private LayoutFeedbackItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false, so parent, when given, only supplies layout parameters.
        // attachToParent true needs a non-null parent, because addView is then called on it.
        View root = inflater.inflate(R.layout.layout_feedback_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFeedbackItemBinding bind(@NonNull View rootView) {
        // With only one view to find there is no labeled block; the single null check throws
        // directly, naming messageText's resource.
        int id = R.id.messageText;
        TextView messageText = rootView.findViewById(id);
        if (messageText == null) {
            String missingResourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
        }

        return new LayoutFeedbackItemBinding((RelativeLayout) rootView, messageText);
    }
}
