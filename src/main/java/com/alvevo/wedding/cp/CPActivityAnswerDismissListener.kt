/*
 * Dialog listener: confirming closes the mystery state through UserService, and cancelling
 * delegates to the call listener.
 */
package com.alvevo.wedding.cp

import com.bralefen.baseui.dialog.CustomDialogNew
import com.alvevo.wedding.user.model.UserService

class CPActivityAnswerDismissListener(
    val listener: CPActivityCallListener
) : CustomDialogNew.DismissListener {

    override fun onConfirm() {
        UserService().closeMystery(CPActivityOnClickOkLambda(this))
    }

    override fun onDismiss(tag: Any?) {
    }

    override fun onCancel() {
        // isFromCaller picks the branch: true cancels the apply, false rejects the link.
        listener.onSpeakerToggled(CPActivity.getViewModel(listener.activity).isFromCaller)
    }

}
