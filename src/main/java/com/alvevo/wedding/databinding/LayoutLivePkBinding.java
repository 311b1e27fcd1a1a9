/*
 * Binds the twelve required children of layout_live_pk, including a custom PKingView, to final
 * fields for direct access. inflate adds the layout's content straight into the caller's parent
 * and returns bind(parent), so the parent is the binding root. bind resolves each ID in a fixed
 * order, beginning with leftScoreText and ending with pkingView. It calls the private constructor
 * only when none is null; otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.ui.PKingView;

import java.util.Objects;

public final class LayoutLivePkBinding implements ViewBinding {
    /**
     * Holds the view bind searched. From inflate that is the caller's parent, so getRoot does not
     * return a view created by this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView leftScoreText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView leftNameText;

    @NonNull
    public final TextView rightNameText;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView rankText;

    @NonNull
    public final LinearLayout scoreLayout;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final PKingView pkingView;

    private LayoutLivePkBinding(@NonNull View rootView, @NonNull TextView leftScoreText,
            @NonNull ImageView leftIcon, @NonNull TextView leftNameText,
            @NonNull TextView rightNameText, @NonNull ImageView rightIcon,
            @NonNull SimpleDraweeView avatarImage, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView timeText, @NonNull TextView rankText,
            @NonNull LinearLayout scoreLayout, @NonNull TextView scoreText,
            @NonNull PKingView pkingView) {
        this.rootView = rootView;
        this.leftScoreText = leftScoreText;
        this.leftIcon = leftIcon;
        this.leftNameText = leftNameText;
        this.rightNameText = rightNameText;
        this.rightIcon = rightIcon;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.timeText = timeText;
        this.rankText = rankText;
        this.scoreLayout = scoreLayout;
        this.scoreText = scoreText;
        this.pkingView = pkingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLivePkBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The content goes into parent with no separate root, so a null parent has nothing to
        // attach to and nothing for bind to search. The check names the argument.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_live_pk, parent);
        return bind(parent);
    }

    /**
     * Searches rootView and its descendants for each required ID. It records the ID in id before
     * each search so the failure path knows which one was missing.
     */
    @NonNull
    public static LayoutLivePkBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the block with id set to the failing lookup. The block itself always ends
        // in a return, so the code after it runs only on a miss.
        missingId: {
            id = R.id.leftScoreText;
            TextView leftScoreText = rootView.findViewById(id);
            if (leftScoreText == null) {
                break missingId;
            }

            id = R.id.leftIcon;
            ImageView leftIcon = rootView.findViewById(id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.leftNameText;
            TextView leftNameText = rootView.findViewById(id);
            if (leftNameText == null) {
                break missingId;
            }

            id = R.id.rightNameText;
            TextView rightNameText = rootView.findViewById(id);
            if (rightNameText == null) {
                break missingId;
            }

            id = R.id.rightIcon;
            ImageView rightIcon = rootView.findViewById(id);
            if (rightIcon == null) {
                break missingId;
            }

            // Other layouts use the same avatarImage ID, but findViewById searches only beneath
            // rootView, so the match comes from whatever tree was passed in.
            id = R.id.avatarImage;
            SimpleDraweeView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.rankText;
            TextView rankText = rootView.findViewById(id);
            if (rankText == null) {
                break missingId;
            }

            id = R.id.scoreLayout;
            LinearLayout scoreLayout = rootView.findViewById(id);
            if (scoreLayout == null) {
                break missingId;
            }

            id = R.id.scoreText;
            TextView scoreText = rootView.findViewById(id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.pkingView;
            // pkingView is looked up last. If it alone is missing, the eleven views already found
            // are discarded and the error names pkingView.
            PKingView pkingView = rootView.findViewById(id);
            if (pkingView == null) {
                break missingId;
            }

            return new LayoutLivePkBinding(rootView, leftScoreText, leftIcon, leftNameText,
                    rightNameText, rightIcon, avatarImage, contentLayout, timeText, rankText,
                    scoreLayout, scoreText, pkingView);
        }
        // Turns the numeric ID into its package:type/entry name for the message. An ID unknown to
        // these resources would raise Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
