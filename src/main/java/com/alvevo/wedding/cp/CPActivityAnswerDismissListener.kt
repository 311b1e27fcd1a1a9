package com.alvevo.wedding.cp

import com.bralefen.baseui.dialog.CustomDialogNew
import com.alvevo.wedding.user.model.UserService

class CPActivityAnswerDismissListener(
    val listener: CPActivityCallListener
) : CustomDialogNew.DismissListener() {

    override fun onCLickOk() {
        UserService().closeMystery(CPActivityOnClickOkLambda(this))
    }

    override fun onDismiss(tag: Any?) {
    }

    override fun onClickCancel() {
        // Cancelling cancels the call when this side is the caller, otherwise rejects it.
        listener.onSpeakerToggled(CPActivity.getViewModel(listener.activity).isCaller())
    }

}
