/*
 * Dismiss listener that turns confirm into callback(true) and cancel into callback(false); a plain
 * dismiss invokes nothing.
 */
package com.alvevo.wedding.live

import com.bralefen.baseui.dialog.CustomDialogNew

class ShouldSwitchExclusiveListener(private val callback: (Boolean) -> Unit) : CustomDialogNew.DismissListener {
    override fun onDismiss(tag: Any?) {

    }

    override fun onConfirm() {
        callback(true)
    }

    override fun onCancel() {
        callback(false)
    }
}
