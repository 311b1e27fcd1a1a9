/*
 * Handles a failed link reject by logging it through LogManager rather than LivingLog, under the
 * LinkWatchManager tag, and then showing a short toast.
 */
package com.alvevo.wedding.watch

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

internal val observeLinkRejectFailure: (Failure) -> Unit = {
    val tag = "LinkWatchManager"
    when (it) {
        is Failure.FailureCodeMsg -> {
            LogManager.getInstance().log(tag,
                "---observableLinkReject--- errcode:${it.code},errmsg:${it.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
        }

        else -> {
            LogManager.getInstance().log(tag, "---observableLinkReject--- errmsg:$it")
            ToastUtils.showShortToast(
                AppEnv.getContext(), StringUtils.getString(R.string.http_server_error))
        }
    }
}
