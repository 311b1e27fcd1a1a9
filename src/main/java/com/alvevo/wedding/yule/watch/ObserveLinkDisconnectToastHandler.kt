/*
 * Reports a failed link disconnect both as a LivingLog error and as a short toast. It is internal
 * so the state observer can take it as a function reference.
 */
package com.alvevo.wedding.yule.watch

import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal fun reportDisconnectFailureWithToast(failure: Failure) {
    // A FailureCodeMsg toasts its own message. Other failures toast the generic retry string
    // instead.
    if (failure is Failure.FailureCodeMsg) {
        LivingLog.logError(
            "LinkWatchManager",
            "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}", null)
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    } else {
        LivingLog.logError("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure", null)
        ToastUtils.showShortToast(
            AppEnv.getContext(),
            StringUtils.getString(R.string.network_request_failure_later_retry)
        )
    }
}
