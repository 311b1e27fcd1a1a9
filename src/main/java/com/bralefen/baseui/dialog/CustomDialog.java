/*
 * Inflates a layout the caller chooses into a themed dialog, then wires the confirm and cancel
 * views to the one listener, but only where the layout contains them. A tap calls onConfirm or
 * onCancel first and then dismisses, so the dismiss hook reports onDismiss afterwards. A close by
 * back or by an outside touch reports only onDismiss. The listener is read when each event
 * happens, so it may be set after construction.
 */
package com.bralefen.baseui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bralefen.baseui.R;

/**
 * Dialog over a layout the caller names. A view with id custom_dialog_confirm confirms and one with
 * id custom_dialog_cancel cancels; either closes the dialog, and every close reports onDismiss.
 */
public class CustomDialog extends Dialog {
    private final View contentView;
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss(Object param);

        void onCancel();

        void onConfirm();
    }

    public CustomDialog(Activity activity, int themeResId, int layoutResId) {
        super(activity, themeResId);
        contentView = LayoutInflater.from(activity).inflate(layoutResId, null);
        setContentView(contentView);
        View confirm = contentView.findViewById(R.id.custom_dialog_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                if (dismissListener != null) {
                    dismissListener.onConfirm();
                }
                dismiss();
            });
        }
        View cancel = contentView.findViewById(R.id.custom_dialog_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                if (dismissListener != null) {
                    dismissListener.onCancel();
                }
                dismiss();
            });
        }
        setOnDismissListener(d -> {
            if (dismissListener != null) {
                // This dialog always passes null as the param.
                dismissListener.onDismiss(null);
            }
        });
    }

    public View getContentView() {
        return contentView;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
