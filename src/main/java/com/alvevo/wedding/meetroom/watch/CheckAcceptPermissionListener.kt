/*
 * Listens to a dialog and acts only on confirm; cancel and dismiss do nothing. On confirm it
 * closes the mystery state through UserService, and only if that reports true does it ask the
 * manager for accept permission again.
 */
package com.alvevo.wedding.meetroom.watch

import android.app.Activity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.model.UserService

class CheckAcceptPermissionListener(
    private val manager: MeetRoomLinkWatchManger,
    private val activity: Activity,
    private val inviteBean: MsgLinkInviteBean,
    private val flag: Boolean,
) : CustomDialogNew.DismissListener {
    override fun onCancel() {
    }

    override fun onDismiss(param: Any?) {
    }

    override fun onConfirm() {
        UserService().closeMystery {
            // The same activity, invite and flag are passed back, so the retried request matches
            // the first one.
            if (it) manager.requestAcceptPermission(activity, inviteBean, flag)
        }
    }

}
