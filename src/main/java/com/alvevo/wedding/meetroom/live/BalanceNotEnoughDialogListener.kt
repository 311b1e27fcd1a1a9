/*
 * Implements the alert dialog listener with a confirm action that does nothing.
 */
package com.alvevo.wedding.meetroom.live

import com.alvevo.wedding.baseui.AlertDialogListener

internal class BalanceNotEnoughDialogListener : AlertDialogListener {
    override fun onConfirm() {
        // no-op
    }
}
