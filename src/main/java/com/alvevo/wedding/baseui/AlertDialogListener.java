/*
 * Callback with a single confirm action for an alert dialog.
 */
package com.alvevo.wedding.baseui;

public interface AlertDialogListener {
    void onConfirm();
}
