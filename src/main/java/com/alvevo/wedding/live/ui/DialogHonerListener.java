/*
 * Single-method callback notified of a dismissal, with no arguments.
 */
package com.alvevo.wedding.live.ui;

public interface DialogHonerListener {
    void onDismiss();
}
