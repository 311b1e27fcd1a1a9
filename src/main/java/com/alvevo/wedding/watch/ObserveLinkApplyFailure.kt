/*
 * Handles a failed link apply by logging it through LivingLog under the LinkWatchManager tag and
 * showing a short toast.
 */
package com.alvevo.wedding.watch

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

internal val observeLinkApplyFailure: (Failure) -> Unit = { failure ->
    val tag = "LinkWatchManager"
    when (failure) {
        is Failure.FailureCodeMsg -> {
            LivingLog.logInfo(tag,
                "---observableLinkApply--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }

        else -> {
            LivingLog.logInfo(tag, "---observableLinkApply--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(), StringUtils.getString(R.string.http_server_error))
        }
    }
}
