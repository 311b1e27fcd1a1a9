/*
 * Handles a failed link disconnect by logging it through LivingLog under the LinkWatchManager tag
 * and showing a short toast.
 */
package com.alvevo.wedding.watch

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

internal val observeLinkDisconnectFailure: (Failure) -> Unit = {
    val tag = "LinkWatchManager"
    when (it) {
        is Failure.FailureCodeMsg -> {
            LivingLog.logInfo(tag,
                "---observableLinkDisconnect--- errcode:${it.code},errmsg:${it.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
        }

        else -> {
            LivingLog.logInfo(tag, "---observableLinkDisconnect--- errmsg:$it")
            ToastUtils.showShortToast(
                AppEnv.getContext(), StringUtils.getString(R.string.http_server_error))
        }
    }
}
