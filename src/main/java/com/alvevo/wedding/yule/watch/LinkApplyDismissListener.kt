/*
 * Dialog callback for a link apply. A confirmed dialog runs closeMystery and, only on success,
 * passes the possibly null seatId unchanged to the manager's applyLinkWithPermission.
 */
package com.alvevo.wedding.yule.watch

import com.bralefen.baseui.dialog.CustomDialogNew
import com.alvevo.wedding.user.model.UserService

/**
 * 申请连麦的确认回调：确认后调用 closeMystery，成功则申请连麦。
 */
private class LinkApplyDismissListener(
    private val manager: YuleLinkWatchManger,
    private val seatId: Int?
) : CustomDialogNew.DismissListener {
    override fun onConfirm() {
        UserService().closeMystery { success ->
            if (success) {
                manager.applyLinkWithPermission(seatId)
            }
        }
    }

    override fun onCancel() {}
    override fun onDismiss(param: Any?) {}
}
