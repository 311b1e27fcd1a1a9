/*
 * Handles a failed link-invite subscription by logging it and showing a short toast.
 */
package com.alvevo.wedding.proom.live

import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

object ProomLiveActivitySubscribeLinkInvite21 : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        // Code-and-message failures log the code and toast the server's own message; any other
        // failure gets a generic retry-later string.
        if (it is Failure.FailureCodeMsg) {
            LivingLog.logInfo("ProomLiveActivity", "---subscribeLinkInvite--- errcode:" + it.code + ",errmsg:" + it.message)
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
        } else {
            LivingLog.logInfo("ProomLiveActivity", "---subscribeLinkInvite--- errmsg:$it")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_request_failure_later_retry))
        }
    }
}
