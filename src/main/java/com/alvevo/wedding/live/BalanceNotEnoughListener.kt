/*
 * Implements the alert dialog listener with a confirm handler that does nothing.
 */
package com.alvevo.wedding.live

import com.alvevo.wedding.baseui.AlertDialogListener

class BalanceNotEnoughListener : AlertDialogListener {
    override fun onConfirm() {

    }
}
