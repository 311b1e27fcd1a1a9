/*
 * Handles the answer to a link-invite prompt. Either choice first clears the view model's
 * invite-dialog-showing flag and reports an analytics event. Confirming then moves on to the
 * fragment's permission check.
 */
package com.alvevo.wedding.party.ui

import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.statistics.EventManager

/**
 * 确认是否接受连线邀请回调
 */
class LinkInviteConfirmListener(private val activity: FragmentActivity, private val fragment: PartyFragment, private val bean: MsgLinkInviteBean) : ConfirmDialogListener {

    override fun onConfirm() {
        fragment.viewModel?.setInviteDialogShowing(false)
        EventManager.reportEvent("agree_party_invite_popup")
        fragment.checkAcceptPermission(activity, bean)
    }

    override fun onCancel() {
        // Cancelling rejects the invite using the bean's live id and ticket id.
        fragment.viewModel?.setInviteDialogShowing(false)
        EventManager.reportEvent("refuse_party_invite_popup")
        fragment.viewModel?.rejectLinkInvite(bean.live_id, bean.ticket_id)
    }
}
