/*
 * Single callback fired when a dialog is dismissed.
 */
package com.alvevo.wedding.party.ui;

public interface DialogDismissListener {
    void onDialogDismiss();
}
