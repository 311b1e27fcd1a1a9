/*
 * Singleton function with the same handling as LinkInviteFailureHandlerOne. Code-and-message
 * failures are logged with both values and toast their own message. Every other failure is logged
 * as is and shows the generic network retry-later string in a short toast.
 */
package com.alvevo.wedding.live

import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

object LinkInviteFailureHandlerTwo : (Failure) -> Unit {
    override fun invoke(throwable: Failure) {
        showInviteFailure(throwable)
    }

    private fun showInviteFailure(throwable: Failure) {
        when (throwable) {
            is Failure.FailureCodeMsg -> {
                LivingLog.logInfo("LiveActivity", "---subscribeLinkInvite--- errcode:${throwable.code},errmsg:${throwable.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), throwable.message)
            }
            else -> {
                LivingLog.logInfo("LiveActivity", "---subscribeLinkInvite--- errmsg:${throwable}")
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_request_failure_later_retry))
            }
        }
    }
}
