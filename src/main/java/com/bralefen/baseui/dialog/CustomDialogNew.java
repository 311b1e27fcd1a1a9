/*
 * Builds a fixed confirmation dialog from dialog_custom_new. Callers set its title, message,
 * button texts, button count and emphasis. A tap on the first button reports onCancel and a tap on
 * the second reports onConfirm, each to the single listener, and then the dialog dismisses, after
 * which the dismiss hook reports onDismiss. A close by back or by an outside touch reports only
 * onDismiss. The layout must contain both button ids, because the constructor attaches click
 * listeners to them without a null check.
 */
package com.bralefen.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralefen.baseui.R;

/**
 * Confirmation dialog with a title, a message and one or two buttons: the first button cancels,
 * the second confirms. Either closes the dialog, and every close reports onDismiss.
 */
public class CustomDialogNew extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView firstButton;
    private final TextView secondButton;
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss(Object param);

        void onCancel();

        void onConfirm();
    }

    public CustomDialogNew(Context context) {
        super(context, R.style.common_custom_dialog);
        setContentView(R.layout.dialog_custom_new);
        titleView = findViewById(R.id.custom_dialog_title);
        messageView = findViewById(R.id.custom_dialog_message);
        firstButton = findViewById(R.id.custom_dialog_cancel);
        secondButton = findViewById(R.id.custom_dialog_confirm);
        firstButton.setOnClickListener(v -> {
            if (dismissListener != null) {
                dismissListener.onCancel();
            }
            dismiss();
        });
        secondButton.setOnClickListener(v -> {
            if (dismissListener != null) {
                dismissListener.onConfirm();
            }
            dismiss();
        });
        setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(null);
            }
        });
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        // A null or empty title sets the title view to GONE, so it takes no space.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessageText(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * false leaves the confirm button alone.
     */
    public void setTwoButtons(boolean twoButtons) {
        // Only the cancel button changes, and it can be toggled again at any time.
        firstButton.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
    }

    public void setFirstButtonText(CharSequence text) {
        firstButton.setText(text);
    }

    public void setSecondButtonText(CharSequence text) {
        secondButton.setText(text);
    }

    /**
     * A focused second button is drawn as the main action.
     */
    public void setSecondButtonFocus(boolean focus) {
        // The two selected states are always opposite: true selects the second button and clears
        // the first, and false does the reverse.
        secondButton.setSelected(focus);
        firstButton.setSelected(!focus);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
