/*
 * Gives typed, non-null references to sixteen views of one layout: eleven TextViews, two
 * ConstraintLayouts, an ImageView, a RelativeLayout and a SimpleDraweeView. inflate attaches the
 * layout resource to a parent and passes that parent to bind, and bind may also be called on an
 * existing tree. bind looks the IDs up in ascending order. It either builds the instance from all
 * sixteen or throws with the resource name of the first ID not found. Nothing changes after
 * construction, since every field is final.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

/**
 * Several IDs bound here are bound in LayoutCpVideoReceiveBinding too, often under a different
 * field name, so code that handles both layouts must go by ID rather than by field name.
 */
public final class LayoutCpVideoCallBinding implements ViewBinding {
    /**
     * The view searched by bind; after inflate it is the parent given to inflate.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final SimpleDraweeView draweeView;

    @NonNull
    public final ConstraintLayout firstConstraintLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final ConstraintLayout secondConstraintLayout;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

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

    /**
     * Only bind calls this, after checking every argument for null, so the constructor does no
     * checks of its own.
     */
    private LayoutCpVideoCallBinding(@NonNull View rootView, @NonNull TextView firstTextView, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull SimpleDraweeView draweeView, @NonNull ConstraintLayout firstConstraintLayout, @NonNull TextView secondTextView, @NonNull ConstraintLayout secondConstraintLayout, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView, @NonNull TextView fifthTextView, @NonNull TextView sixthTextView, @NonNull TextView seventhTextView, @NonNull TextView eighthTextView, @NonNull TextView ninthTextView, @NonNull TextView tenthTextView, @NonNull TextView eleventhTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.draweeView = draweeView;
        this.firstConstraintLayout = firstConstraintLayout;
        this.secondTextView = secondTextView;
        this.secondConstraintLayout = secondConstraintLayout;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.tenthTextView = tenthTextView;
        this.eleventhTextView = eleventhTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each findViewById searches rootView and its descendants; the typed assignment casts the
     * result, so a wrong view class under a listed ID throws ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public static LayoutCpVideoCallBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            // This ID, 2131296585 and 2131296586 are looked up with the same view classes in
            // LayoutCpAudioReceiveBinding and LayoutCpVideoReceiveBinding as well.
            id = 2131296584;
            TextView firstTextView = rootView.findViewById(id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131296585;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296586;
            RelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            // Bound as the SimpleDraweeView in LayoutCpVideoReceiveBinding too.
            id = 2131296599;
            SimpleDraweeView draweeView = rootView.findViewById(id);
            if (draweeView == null) {
                break missingId;
            }

            id = 2131296600;
            ConstraintLayout firstConstraintLayout = rootView.findViewById(id);
            if (firstConstraintLayout == null) {
                break missingId;
            }

            // In LayoutCpVideoReceiveBinding the same ID is fifthTextView rather than
            // secondTextView.
            id = 2131296601;
            TextView secondTextView = rootView.findViewById(id);
            if (secondTextView == null) {
                break missingId;
            }

            id = 2131296602;
            ConstraintLayout secondConstraintLayout = rootView.findViewById(id);
            if (secondConstraintLayout == null) {
                break missingId;
            }

            id = 2131296603;
            TextView thirdTextView = rootView.findViewById(id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = 2131296608;
            TextView fourthTextView = rootView.findViewById(id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = 2131296609;
            TextView fifthTextView = rootView.findViewById(id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = 2131296610;
            TextView sixthTextView = rootView.findViewById(id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = 2131296611;
            TextView seventhTextView = rootView.findViewById(id);
            if (seventhTextView == null) {
                break missingId;
            }

            id = 2131296612;
            TextView eighthTextView = rootView.findViewById(id);
            if (eighthTextView == null) {
                break missingId;
            }

            // Shared with LayoutCpVideoReceiveBinding, which names it tenthTextView.
            id = 2131296613;
            TextView ninthTextView = rootView.findViewById(id);
            if (ninthTextView == null) {
                break missingId;
            }

            // Shared with LayoutCpVideoReceiveBinding, which names it twelfthTextView.
            id = 2131296615;
            TextView tenthTextView = rootView.findViewById(id);
            if (tenthTextView == null) {
                break missingId;
            }

            id = 2131296616;
            TextView eleventhTextView = rootView.findViewById(id);
            if (eleventhTextView == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view; the argument list must match the
            // constructor's order, as same-typed swaps would compile unnoticed.
            return new LayoutCpVideoCallBinding(rootView, firstTextView, imageView, relativeLayout, draweeView, firstConstraintLayout, secondTextView, secondConstraintLayout, thirdTextView, fourthTextView, fifthTextView, sixthTextView, seventhTextView, eighthTextView, ninthTextView, tenthTextView, eleventhTextView);
        }
        // Example: with 2131296603 missing, the first seven lookups pass, id holds 2131296603, and
        // its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutCpVideoCallBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        Objects.requireNonNull(root, "parent");
        // Attaches the inflated views to root; bind then searches root, so views with these IDs
        // already in root ahead of the new ones may be found instead.
        inflater.inflate(2131493203, root);
        return LayoutCpVideoCallBinding.bind(root);
    }
}
