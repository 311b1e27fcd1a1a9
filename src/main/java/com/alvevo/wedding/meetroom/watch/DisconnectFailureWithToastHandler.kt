/*
 * Handles a failed disconnect as a function over Failure. It logs the failure under the
 * LinkWatchManager tag and also tells the user through a short toast.
 */
package com.alvevo.wedding.meetroom.watch

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

/**
 * 下麦失败处理逻辑
 */
internal object DisconnectFailureWithToastHandler : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        // A FailureCodeMsg logs its code and shows its own message. Any other failure is logged in
        // its string form and gets the generic network-exception text.
        when (failure) {
            is Failure.FailureCodeMsg -> {
                LivingLog.logInfo("LinkWatchManager", "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }

            else -> {
                LivingLog.logInfo("LinkWatchManager", "---observableLinkDisconnect--- errmsg:${failure}")
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_exception_please_check))
            }
        }
    }
}
