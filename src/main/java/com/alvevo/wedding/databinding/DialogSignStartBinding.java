/*
 * Wraps the dialog_sign_start layout and hands out its four child views as typed fields. Callers
 * either inflate the layout through one of the two inflate overloads or pass an already inflated
 * root to bind, which looks up every child and fails fast if any is absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

/**
 * DialogSignStartBinding
 *
 * 签到开始弹窗的视图绑定
 */
public final class DialogSignStartBinding {
    /**
     * Exposed only through getRoot; bind casts the root to ConstraintLayout, so a layout with
     * another root type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final SimpleDraweeView simpleDraweeView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    private DialogSignStartBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull SimpleDraweeView simpleDraweeView,
            @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.simpleDraweeView = simpleDraweeView;
        this.textView = textView;
        this.textView2 = textView2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignStartBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so attachment happens at most once, below; when
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_sign_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignStartBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup, so after a break it names the first view that
        // was missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the shared error path instead of
        // returning.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.sdv_image_start_sign;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootView.findViewById(id);
            if (simpleDraweeView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = (TextView) rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            return new DialogSignStartBinding((ConstraintLayout) rootView, imageView,
                    simpleDraweeView, textView, textView2);
        }
        // Converts the numeric ID into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
