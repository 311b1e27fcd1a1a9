/*
 * Reports link invite retry failures the same way LinkInviteErrorHandler does, as a function value
 * taking a Failure. Each failure is logged under the MeetRoomLiveActivity tag and toasted. A
 * failure with a code and message shows that message, and every other kind shows the network error
 * string.
 */
package com.alvevo.wedding.meetroom.live

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

internal object LinkInviteRetryErrorHandler : (Failure) -> Unit {
    override fun invoke(error: Failure) {
        showLinkInviteError(error)
    }

    private fun showLinkInviteError(error: Failure) {
        // Only this subtype exposes a code and message, so other failures are logged through their
        // string form.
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
