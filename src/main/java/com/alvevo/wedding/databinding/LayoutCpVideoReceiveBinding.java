/*
 * Gives typed, non-null references to twenty views of one layout, including a GradualLayout, a
 * FrameLayout and a SimpleDraweeView along with twelve TextViews. inflate attaches the layout
 * resource to a parent and passes that parent to bind. bind may also be called on a tree that
 * already holds the views. bind runs twenty lookups in ascending ID order and builds the instance
 * only when every one succeeds; otherwise it throws with the resource name of the first missing
 * ID. All fields are final, so the object holds no changing state.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.gradual.GradualLayout;

import java.util.Objects;

/**
 * Created only through bind, so each public field is a view that was present under rootView when
 * bind ran.
 */
public final class LayoutCpVideoReceiveBinding implements ViewBinding {
    /**
     * The view bind searched; when built via inflate it is the parent passed in, not a view
     * created by inflation.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final RelativeLayout firstRelativeLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final RelativeLayout secondRelativeLayout;

    @NonNull
    public final SimpleDraweeView draweeView;

    @NonNull
    public final TextView fifthTextView;

    @NonNull
    public final TextView sixthTextView;

    @NonNull
    public final TextView seventhTextView;

    @NonNull
    public final TextView eighthTextView;

    @NonNull
    public final TextView ninthTextView;

    @NonNull
    public final TextView tenthTextView;

    @NonNull
    public final TextView eleventhTextView;

    @NonNull
    public final TextView twelfthTextView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Its ID is the highest here and is checked last, unlike LayoutCpAudioReceiveBinding, where a
     * GradualLayout is checked first under a different ID. So this one is reported only when the
     * other nineteen views are all present.
     */
    @NonNull
    public final GradualLayout gradualLayout;

    /**
     * Private and without its own checks, since bind rejects a null for every argument before
     * calling it.
     */
    private LayoutCpVideoReceiveBinding(@NonNull View rootView, @NonNull ConstraintLayout constraintLayout, @NonNull TextView firstTextView, @NonNull ImageView firstImageView, @NonNull RelativeLayout firstRelativeLayout, @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView, @NonNull RelativeLayout secondRelativeLayout, @NonNull SimpleDraweeView draweeView, @NonNull TextView fifthTextView, @NonNull TextView sixthTextView, @NonNull TextView seventhTextView, @NonNull TextView eighthTextView, @NonNull TextView ninthTextView, @NonNull TextView tenthTextView, @NonNull TextView eleventhTextView, @NonNull TextView twelfthTextView, @NonNull ImageView secondImageView, @NonNull FrameLayout frameLayout, @NonNull GradualLayout gradualLayout) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.firstTextView = firstTextView;
        this.firstImageView = firstImageView;
        this.firstRelativeLayout = firstRelativeLayout;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.secondRelativeLayout = secondRelativeLayout;
        this.draweeView = draweeView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.tenthTextView = tenthTextView;
        this.eleventhTextView = eleventhTextView;
        this.twelfthTextView = twelfthTextView;
        this.secondImageView = secondImageView;
        this.frameLayout = frameLayout;
        this.gradualLayout = gradualLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each findViewById searches rootView and its descendants. The typed assignment casts the
     * result, so a view of another class under a listed ID throws ClassCastException instead of
     * taking the missing-view path.
     */
    @NonNull
    public static LayoutCpVideoReceiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            // Lowest ID, so it is the one named when rootView holds none of the layout's views.
            id = 2131296553;
            ConstraintLayout constraintLayout = rootView.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            // This ID and the next two are bound with the same view classes in
            // LayoutCpAudioReceiveBinding and LayoutCpVideoCallBinding.
            id = 2131296584;
            TextView firstTextView = rootView.findViewById(id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131296585;
            ImageView firstImageView = rootView.findViewById(id);
            if (firstImageView == null) {
                break missingId;
            }

            id = 2131296586;
            RelativeLayout firstRelativeLayout = rootView.findViewById(id);
            if (firstRelativeLayout == null) {
                break missingId;
            }

            id = 2131296587;
            TextView secondTextView = rootView.findViewById(id);
            if (secondTextView == null) {
                break missingId;
            }

            id = 2131296590;
            TextView thirdTextView = rootView.findViewById(id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = 2131296591;
            TextView fourthTextView = rootView.findViewById(id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = 2131296592;
            RelativeLayout secondRelativeLayout = rootView.findViewById(id);
            if (secondRelativeLayout == null) {
                break missingId;
            }

            id = 2131296599;
            SimpleDraweeView draweeView = rootView.findViewById(id);
            if (draweeView == null) {
                break missingId;
            }

            // LayoutCpVideoCallBinding binds this ID as its secondTextView, and 2131296613 and
            // 2131296615 below as its ninthTextView and tenthTextView, so field names differ
            // between the two for the same view ID.
            id = 2131296601;
            TextView fifthTextView = rootView.findViewById(id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = 2131296604;
            TextView sixthTextView = rootView.findViewById(id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = 2131296605;
            TextView seventhTextView = rootView.findViewById(id);
            if (seventhTextView == null) {
                break missingId;
            }

            id = 2131296606;
            TextView eighthTextView = rootView.findViewById(id);
            if (eighthTextView == null) {
                break missingId;
            }

            id = 2131296607;
            TextView ninthTextView = rootView.findViewById(id);
            if (ninthTextView == null) {
                break missingId;
            }

            id = 2131296613;
            TextView tenthTextView = rootView.findViewById(id);
            if (tenthTextView == null) {
                break missingId;
            }

            id = 2131296614;
            TextView eleventhTextView = rootView.findViewById(id);
            if (eleventhTextView == null) {
                break missingId;
            }

            id = 2131296615;
            TextView twelfthTextView = rootView.findViewById(id);
            if (twelfthTextView == null) {
                break missingId;
            }

            id = 2131296617;
            ImageView secondImageView = rootView.findViewById(id);
            if (secondImageView == null) {
                break missingId;
            }

            // Also bound as a FrameLayout in LayoutCpAudioReceiveBinding.
            id = 2131296647;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131298575;
            GradualLayout gradualLayout = rootView.findViewById(id);
            if (gradualLayout == null) {
                break missingId;
            }

            // Reached only when all twenty views were found. Argument order must follow the
            // constructor's; with many TextViews in a row, a swap compiles and binds the wrong
            // view.
            return new LayoutCpVideoReceiveBinding(rootView, constraintLayout, firstTextView, firstImageView, firstRelativeLayout, secondTextView, thirdTextView, fourthTextView, secondRelativeLayout, draweeView, fifthTextView, sixthTextView, seventhTextView, eighthTextView, ninthTextView, tenthTextView, eleventhTextView, twelfthTextView, secondImageView, frameLayout, gradualLayout);
        }
        // id is the value set just before the lookup that returned null; getResourceName gives its
        // package:type/entry name and throws Resources.NotFoundException for an ID unknown to
        // these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutCpVideoReceiveBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        Objects.requireNonNull(root, "parent");
        // With a non-null root this overload attaches the inflated views to root, so its return
        // value is not kept.
        inflater.inflate(2131493204, root);
        // Binds the parent itself, so getRoot returns the parent, and the lookups also cover any
        // views that were in it before.
        return LayoutCpVideoReceiveBinding.bind(root);
    }
}
