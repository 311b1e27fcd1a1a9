/*
 * Gives callers typed, non-null references to eighteen views of one layout, each found by resource
 * ID under a root view. inflate adds the layout resource to a parent and then hands that parent to
 * bind. bind can also be called on a tree that already contains the views. bind runs the eighteen
 * lookups in ascending ID order and builds an instance only when every one succeeds; otherwise it
 * throws with the resource name of the first ID it could not find. Every field is final, so an
 * instance never changes after construction.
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
 * Instances are created only through bind, so each public field refers to a view that was present
 * under rootView when bind ran.
 */
public final class LayoutCpAudioReceiveBinding implements ViewBinding {
    /**
     * The view the search started from, returned by getRoot. When built through inflate it is the
     * parent passed in, not a view made by the inflation.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final GradualLayout gradualLayout;

    @NonNull
    public final SimpleDraweeView draweeView;

    @NonNull
    public final RelativeLayout firstRelativeLayout;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final TextView fifthTextView;

    @NonNull
    public final RelativeLayout secondRelativeLayout;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final TextView sixthTextView;

    @NonNull
    public final TextView seventhTextView;

    @NonNull
    public final TextView eighthTextView;

    @NonNull
    public final TextView ninthTextView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final RelativeLayout thirdRelativeLayout;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Private and without checks of its own: its only caller is bind, which has already rejected a
     * null for every argument.
     */
    private LayoutCpAudioReceiveBinding(@NonNull View rootView, @NonNull GradualLayout gradualLayout, @NonNull SimpleDraweeView draweeView, @NonNull RelativeLayout firstRelativeLayout, @NonNull ConstraintLayout constraintLayout, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView, @NonNull TextView fifthTextView, @NonNull RelativeLayout secondRelativeLayout, @NonNull ImageView firstImageView, @NonNull TextView sixthTextView, @NonNull TextView seventhTextView, @NonNull TextView eighthTextView, @NonNull TextView ninthTextView, @NonNull ImageView secondImageView, @NonNull RelativeLayout thirdRelativeLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.gradualLayout = gradualLayout;
        this.draweeView = draweeView;
        this.firstRelativeLayout = firstRelativeLayout;
        this.constraintLayout = constraintLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.secondRelativeLayout = secondRelativeLayout;
        this.firstImageView = firstImageView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.secondImageView = secondImageView;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each findViewById searches rootView and all its descendants. The typed assignment casts the
     * result, so a view of the wrong class under a listed ID throws ClassCastException instead of
     * the missing-view error.
     */
    @NonNull
    public static LayoutCpAudioReceiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            // Example: if both this ID and 2131296647 are absent, the block is left here and only
            // this ID is named in the exception.
            id = 2131296361;
            GradualLayout gradualLayout = rootView.findViewById(id);
            if (gradualLayout == null) {
                break missingId;
            }

            id = 2131296531;
            SimpleDraweeView draweeView = rootView.findViewById(id);
            if (draweeView == null) {
                break missingId;
            }

            id = 2131296532;
            RelativeLayout firstRelativeLayout = rootView.findViewById(id);
            if (firstRelativeLayout == null) {
                break missingId;
            }

            id = 2131296536;
            ConstraintLayout constraintLayout = rootView.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = 2131296537;
            TextView firstTextView = rootView.findViewById(id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131296541;
            TextView secondTextView = rootView.findViewById(id);
            if (secondTextView == null) {
                break missingId;
            }

            id = 2131296543;
            TextView thirdTextView = rootView.findViewById(id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = 2131296544;
            TextView fourthTextView = rootView.findViewById(id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = 2131296545;
            TextView fifthTextView = rootView.findViewById(id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = 2131296546;
            RelativeLayout secondRelativeLayout = rootView.findViewById(id);
            if (secondRelativeLayout == null) {
                break missingId;
            }

            id = 2131296547;
            ImageView firstImageView = rootView.findViewById(id);
            if (firstImageView == null) {
                break missingId;
            }

            id = 2131296554;
            TextView sixthTextView = rootView.findViewById(id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = 2131296555;
            TextView seventhTextView = rootView.findViewById(id);
            if (seventhTextView == null) {
                break missingId;
            }

            id = 2131296556;
            TextView eighthTextView = rootView.findViewById(id);
            if (eighthTextView == null) {
                break missingId;
            }

            // This ID and the next two are also looked up, with the same view classes, by
            // LayoutCpVideoCallBinding and LayoutCpVideoReceiveBinding, so a layout change to them
            // concerns all three bindings.
            id = 2131296584;
            TextView ninthTextView = rootView.findViewById(id);
            if (ninthTextView == null) {
                break missingId;
            }

            id = 2131296585;
            ImageView secondImageView = rootView.findViewById(id);
            if (secondImageView == null) {
                break missingId;
            }

            id = 2131296586;
            RelativeLayout thirdRelativeLayout = rootView.findViewById(id);
            if (thirdRelativeLayout == null) {
                break missingId;
            }

            // The same ID is bound as a FrameLayout in LayoutCpVideoReceiveBinding as well.
            id = 2131296647;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            // Reached only after all eighteen checks passed. Arguments must keep the constructor's
            // order; many share a type, so a swap would compile and wire a field to the wrong
            // view.
            return new LayoutCpAudioReceiveBinding(rootView, gradualLayout, draweeView, firstRelativeLayout, constraintLayout, firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView, secondRelativeLayout, firstImageView, sixthTextView, seventhTextView, eighthTextView, ninthTextView, secondImageView, thirdRelativeLayout, frameLayout);
        }
        // id still holds the value assigned just before the failed lookup; getResourceName turns
        // it into the package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Needs a non-null parent, checked first with the message "parent", because the new views are
     * attached to it and then found through it.
     */
    @NonNull
    public static LayoutCpAudioReceiveBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        Objects.requireNonNull(root, "parent");
        // With a non-null root this inflate overload attaches the inflated views to root, so its
        // return value is not needed.
        inflater.inflate(2131493200, root);
        // Binds the parent itself, so the lookups also cover any views already in it, and an
        // earlier view with one of these IDs may be found first.
        return LayoutCpAudioReceiveBinding.bind(root);
    }
}
