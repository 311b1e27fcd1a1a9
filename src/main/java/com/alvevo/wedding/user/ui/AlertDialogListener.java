/*
 * Callback with a single no-argument method, invoked on a click and returning nothing.
 */
package com.alvevo.wedding.user.ui;

public interface AlertDialogListener {
    void onClick();
}
