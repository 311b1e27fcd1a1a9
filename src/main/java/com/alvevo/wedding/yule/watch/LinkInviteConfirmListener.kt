/*
 * Routes the invite dialog's two buttons to the manager. Confirm starts the accept permission
 * check, and cancel declines the invite and then reports the refusal using fields from the same
 * bean.
 */
package com.alvevo.wedding.yule.watch

import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.watch.reportRefuseInvite

internal class LinkInviteConfirmListener(
    private val activity: FragmentActivity,
    private val manager: YuleLinkWatchManger,
    private val bean: MsgLinkInviteBean
) : ConfirmDialogListener {
    override fun onConfirm() {
        // A null is_voice defaults to true, so the invite is treated as voice.
        val isVoice = bean.is_voice ?: true
        manager.checkAcceptPermission(activity, bean, isVoice)
    }

    override fun onCancel() {
        manager.declineLinkInvite(bean)
        // Runs after the decline. A null operate_by sends a null uid.
        reportRefuseInvite(
            bean.live_type,
            bean.source,
            bean.operate_by?.uid
        )
    }
}
