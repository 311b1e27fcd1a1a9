/*
 * Confirm-dialog listener for one link invite: confirming asks the manager to check accept
 * permission for it, and cancelling asks the manager to reject it.
 */
package com.alvevo.wedding.watch

import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean

class LinkInviteConfirmListener(
    private val activity: FragmentActivity,
    private val manager: LinkWatchManager,
    private val bean: MsgLinkInviteBean
) : ConfirmDialogListener {
    override fun onConfirm() {
        manager.checkAcceptPermissionFor(activity, bean)
    }

    override fun onCancel() {
        manager.rejectLinkInviteFor(bean)
    }
}
