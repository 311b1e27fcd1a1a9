/*
 * One shared function object reports a failed link-invite request. It logs the failure under the
 * YuleLiveActivity tag and shows a short toast through the application context. A code-and-message
 * failure shows the server's message. Any other failure shows the generic HTTP request error
 * string.
 */
package com.alvevo.wedding.yule.live

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

object YuleLiveActivitySubscribeLinkInvite11 : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        showLinkInviteError(failure)
    }

    private fun showLinkInviteError(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo("YuleLiveActivity", "---subscribeLinkInvite--- errcode:" + failure.code + ",errmsg:" + failure.message)
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo("YuleLiveActivity", "---subscribeLinkInvite--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.http_request_error))
        }
    }
}
