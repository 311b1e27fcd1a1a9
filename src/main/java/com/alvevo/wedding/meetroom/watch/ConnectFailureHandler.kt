/*
 * Handles a failed connect request as a function over Failure. It writes the failure to LogManager
 * under the LinkWatchManager tag and shows the user a short toast.
 */
package com.alvevo.wedding.meetroom.watch

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

/**
 * 连线失败处理逻辑
 */
internal object ConnectFailureHandler : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        // A FailureCodeMsg logs its code and shows its own message. Any other failure is logged in
        // its string form and gets the generic network-exception text.
        when (failure) {
            is Failure.FailureCodeMsg -> {
                LogManager.getInstance().log("LinkWatchManager", "---observableLinkConnect--- errcode:${failure.code},errmsg:${failure.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }

            else -> {
                LogManager.getInstance().log("LinkWatchManager", "---observableLinkConnect--- errmsg:${failure}")
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_exception_please_check))
            }
        }
    }
}
