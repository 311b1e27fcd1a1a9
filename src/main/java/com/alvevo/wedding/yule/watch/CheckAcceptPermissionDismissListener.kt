/*
 * Holds the activity, invite bean and voice flag unchanged, so that a confirmed dialog can hand
 * them to the manager's requestInviteLink after a successful closeMystery call.
 */
package com.alvevo.wedding.yule.watch

import android.app.Activity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.model.UserService

/**
 * 接受邀请前的确认回调：确认后调用 closeMystery，成功则接受邀请。
 */
internal class CheckAcceptPermissionDismissListener(
    private val manager: YuleLinkWatchManger,
    private val activity: Activity,
    private val bean: MsgLinkInviteBean,
    private val isVoice: Boolean
) : CustomDialogNew.DismissListener {
    override fun onConfirm() {
        // A false result in this callback drops the request, and nothing retries it.
        UserService().closeMystery { success ->
            if (success) {
                manager.requestInviteLink(activity, bean, isVoice)
            }
        }
    }

    override fun onCancel() {}
    override fun onDismiss(param: Any?) {}
}
