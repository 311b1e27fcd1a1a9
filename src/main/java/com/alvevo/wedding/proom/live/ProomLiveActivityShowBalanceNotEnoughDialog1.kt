/*
 * Alert dialog listener whose confirm callback runs no action.
 */
package com.alvevo.wedding.proom.live

import com.alvevo.wedding.baseui.AlertDialogListener

class ProomLiveActivityShowBalanceNotEnoughDialog1 : AlertDialogListener {
    override fun onConfirm() {}
}
