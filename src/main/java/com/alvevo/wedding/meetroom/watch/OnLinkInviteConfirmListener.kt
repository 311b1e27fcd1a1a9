/*
 * Answers a link invite dialog for one invite, handing both choices to the manager.
 */
package com.alvevo.wedding.meetroom.watch

import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.watch.reportRefuseInvite

/**
 * 接受/拒绝连麦邀请
 */
class OnLinkInviteConfirmListener(
    private val activity: FragmentActivity,
    private val manager: MeetRoomLinkWatchManger,
    private val inviteBean: MsgLinkInviteBean
) :
    ConfirmDialogListener {
    override fun onConfirm() {
        // Confirming does not accept directly; it first runs the manager's permission check with
        // the flag set to true.
        manager.checkAcceptPermission(activity, inviteBean, true)
    }

    override fun onCancel() {
        // Cancel still calls sendAcceptLinkInvite with the invite. It then reports the refusal
        // with the invite's live type, source and inviter uid, which may be null.
        manager.sendAcceptLinkInvite(inviteBean)
        reportRefuseInvite(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)
    }
}
