/*
 * Dialog listener that, on confirm, calls UserService().closeMystery and hands the held activity
 * and invite bean to the manager's runApply; dismiss and cancel do nothing.
 */
package com.alvevo.wedding.watch

import android.app.Activity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.model.UserService

class AcceptPermissionDismissListener(
    private val manager: LinkWatchManager,
    private val activity: Activity,
    private val bean: MsgLinkInviteBean
) : CustomDialogNew.DismissListener {

    override fun onConfirm() {
        // runApply runs only when the callback reports success, and a failed call takes no further
        // step here.
        UserService().closeMystery { success: Boolean ->
            if (success) {
                manager.runApply(activity, bean)
            }
        }
    }

    override fun onDismiss(param: Any?) = Unit

    override fun onCancel() = Unit
}
