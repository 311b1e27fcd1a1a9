/*
 * Binds a layout rooted at a RelativeLayout to fifteen typed final view fields through the same
 * inflate-then-bind path: inflate inflates the layout resource and hands the root to bind, bind
 * looks up each id in constructor order, and the first absent view aborts with a
 * NullPointerException naming its resource.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.wynsbin.vciv.VerificationCodeInputView;

/**
 * Holds view references only and stores no input state of its own, so text typed into the EditText
 * fields lives in those views.
 */
public final class ActivityVerifyPhoneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final LinearLayout codeLayout;

    @NonNull
    public final ImageView clearCodeIcon;

    /**
     * This EditText and codeInputView are both required; bind fails if either id is absent, so a
     * layout lacking one of them cannot be bound by this class.
     */
    @NonNull
    public final EditText codeInput;

    @NonNull
    public final TextView sendCodeText;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView clearPhoneIcon;

    @NonNull
    public final LinearLayout phoneLayout;

    @NonNull
    public final VerificationCodeInputView codeInputView;

    @NonNull
    public final TextView submitText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TopBar topBar;

    /**
     * Arguments match by position, and six TextView and two EditText parameters sit side by side,
     * so a reorder compiles silently; this list and the argument list in bind must change
     * together.
     */
    private ActivityVerifyPhoneBinding(@NonNull RelativeLayout rootLayout,
            @NonNull LinearLayout buttonLayout, @NonNull TextView agreementText,
            @NonNull TextView helpText, @NonNull LinearLayout codeLayout,
            @NonNull ImageView clearCodeIcon, @NonNull EditText codeInput,
            @NonNull TextView sendCodeText, @NonNull EditText phoneInput,
            @NonNull TextView subtitleText, @NonNull ImageView clearPhoneIcon,
            @NonNull LinearLayout phoneLayout, @NonNull VerificationCodeInputView codeInputView,
            @NonNull TextView submitText, @NonNull TextView titleText,
            @NonNull TopBar topBar) {
        this.rootView = rootLayout;
        this.buttonLayout = buttonLayout;
        this.agreementText = agreementText;
        this.helpText = helpText;
        this.codeLayout = codeLayout;
        this.clearCodeIcon = clearCodeIcon;
        this.codeInput = codeInput;
        this.sendCodeText = sendCodeText;
        this.phoneInput = phoneInput;
        this.subtitleText = subtitleText;
        this.clearPhoneIcon = clearPhoneIcon;
        this.phoneLayout = phoneLayout;
        this.codeInputView = codeInputView;
        this.submitText = submitText;
        this.titleText = titleText;
        this.topBar = topBar;
    }

    /**
     * Returns the RelativeLayout given to bind, typed as such rather than as plain View.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off so the inflated root, not the parent, is returned and
        // searched; the parent still supplies layout params when given.
        View root = inflater.inflate(2131492959, parent, false);
        // Requires a non-null parent whenever attachToParent is true, or addView throws; the root
        // stays attached even if bind then fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerifyPhoneBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks here, leaving id set to the first missing view and skipping
        // the remaining lookups and the constructor.
        missingId: {
            id = 2131298541;
            LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = 2131298542;
            TextView agreementText = (TextView) rootView.findViewById(id);
            if (agreementText == null) {
                break missingId;
            }

            id = 2131298543;
            TextView helpText = (TextView) rootView.findViewById(id);
            if (helpText == null) {
                break missingId;
            }

            id = 2131298544;
            LinearLayout codeLayout = (LinearLayout) rootView.findViewById(id);
            if (codeLayout == null) {
                break missingId;
            }

            id = 2131298545;
            ImageView clearCodeIcon = (ImageView) rootView.findViewById(id);
            if (clearCodeIcon == null) {
                break missingId;
            }

            id = 2131298546;
            EditText codeInput = (EditText) rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = 2131298547;
            TextView sendCodeText = (TextView) rootView.findViewById(id);
            if (sendCodeText == null) {
                break missingId;
            }

            id = 2131298548;
            EditText phoneInput = (EditText) rootView.findViewById(id);
            if (phoneInput == null) {
                break missingId;
            }

            id = 2131298549;
            TextView subtitleText = (TextView) rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131298550;
            ImageView clearPhoneIcon = (ImageView) rootView.findViewById(id);
            if (clearPhoneIcon == null) {
                break missingId;
            }

            id = 2131298551;
            LinearLayout phoneLayout = (LinearLayout) rootView.findViewById(id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = 2131298552;
            // As with every cast in this method, a view of a different class under this id throws
            // ClassCastException instead of reaching the null check.
            VerificationCodeInputView codeInputView = (VerificationCodeInputView) rootView.findViewById(id);
            if (codeInputView == null) {
                break missingId;
            }

            id = 2131298553;
            TextView submitText = (TextView) rootView.findViewById(id);
            if (submitText == null) {
                break missingId;
            }

            id = 2131298554;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131298555;
            TopBar topBar = (TopBar) rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the root cast throws
            // ClassCastException if the tree is not rooted at a RelativeLayout.
            return new ActivityVerifyPhoneBinding((RelativeLayout) rootView, buttonLayout,
                    agreementText, helpText, codeLayout, clearCodeIcon, codeInput, sendCodeText,
                    phoneInput, subtitleText, clearPhoneIcon, phoneLayout, codeInputView,
                    submitText, titleText, topBar);
        }
        // id still holds the first missing view's id, converted to its resource name for the
        // message; an id unknown to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
