/*
 * Handles link invite failures as a function value that takes a Failure. It logs each failure
 * under the MeetRoomLiveActivity tag and shows a short toast. A failure with a code and message
 * shows the server's message, and any other failure shows the generic network error string.
 */
package com.alvevo.wedding.meetroom.live

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

internal object LinkInviteErrorHandler : (Failure) -> Unit {
    override fun invoke(error: Failure) {
        showLinkInviteError(error)
    }

    private fun showLinkInviteError(error: Failure) {
        // The smart cast lets the code and message be read directly in this branch.
        if (error is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "MeetRoomLiveActivity",
                "---subscribeLinkInvite--- errcode:${error.code},errmsg:${error.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), error.message)
        } else {
            LivingLog.logInfo(
                "MeetRoomLiveActivity",
                "---subscribeLinkInvite--- errmsg:$error"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.net_error_network_error))
        }
    }
}
