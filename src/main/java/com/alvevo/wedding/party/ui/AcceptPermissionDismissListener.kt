/*
 * Answers the confirm button of a dialog by calling closeMystery on a new UserService; only after
 * it reports success does it ask the fragment to request link permission for this invite bean.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.model.UserService

/**
 * 接受连线添加权限请求,结果回调
 */
class AcceptPermissionDismissListener(private val fragment: PartyFragment, private val activity: Activity, private val bean: MsgLinkInviteBean) : CustomDialogNew.DismissListener {

    override fun onCancel() {
    }

    override fun onDismiss(_object: Any?) {
    }

    override fun onConfirm() {
        // On failure nothing else happens and no message is shown.
        UserService().closeMystery { success ->
            if (success) {
                fragment.requestLinkPermission(activity, bean)
            }
        }
    }
}
