/*
 * Callback pair for a dialog's confirm and cancel choices.
 */
package com.alvevo.wedding.baseui;

public interface ConfirmDialogListener {
    void onConfirm();

    void onCancel();
}
