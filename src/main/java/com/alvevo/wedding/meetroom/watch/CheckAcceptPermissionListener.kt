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
    /**
     * Result and dismiss are ignored; only the OK button acts.
     */
    override fun onResult(result: Any?) {
    }

    override fun onConfirm() {
        // The invite is accepted only if closeMystery reports true; on false nothing further
        // happens.
        UserService().closeMystery {
            if (it) MeetRoomLinkWatchManger.callAcceptInvite(manager, activity, inviteBean, flag)
        }
    }

    override fun onDismiss() {
    }
}
