/*
 * Handles an alert dialog's confirm callback; onConfirm has an empty body, so confirming does
 * nothing here.
 */
package com.alvevo.wedding.yule.live

import com.alvevo.wedding.baseui.AlertDialogListener

class YuleLiveActivityShowBalanceNotEnoughDialog1 : AlertDialogListener {

    override fun onConfirm() {
    }
}
