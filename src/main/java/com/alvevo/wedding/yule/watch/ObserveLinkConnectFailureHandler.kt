/*
 * Reports a failed link connect. It logs through LogManager under the LinkWatchManager tag and
 * shows a short toast to the user.
 */
package com.alvevo.wedding.yule.watch

import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

private fun reportConnectFailure(failure: Failure) {
    // A FailureCodeMsg logs its code and message and toasts that message. Every other failure logs
    // its string form and toasts the generic network retry string.
    if (failure is Failure.FailureCodeMsg) {
        LogManager.getInstance().log(
            "LinkWatchManager",
            "---observableLinkConnect--- errcode:${failure.code},errmsg:${failure.message}"
        )
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    } else {
        LogManager.getInstance().log("LinkWatchManager", "---observableLinkConnect--- errmsg:$failure")
        ToastUtils.showShortToast(
            AppEnv.getContext(),
            StringUtils.getString(R.string.network_request_failure_later_retry)
        )
    }
}
