/*
 * Handles a Failure from the live-info subscription by logging it under the ProomWatchFragment tag
 * and showing a short toast. A FailureCodeMsg writes its code and message to the log and toasts
 * its own message. Any other failure logs the whole error and toasts the net_try_later string.
 */
package com.alvevo.wedding.proom.watch

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

private object SubscribeGetLiveInfoErrorHandler : (Failure) -> Unit {
    override fun invoke(error: Failure) {
        when (error) {
            is Failure.FailureCodeMsg -> {
                val errInfo = error
                LivingLog.logInfo(
                    "ProomWatchFragment",
                    "---subscribeGetLiveInfo--- errcode:${errInfo.code},errmsg:${errInfo.message}"
                );
                ToastUtils.showShortToast(AppEnv.getContext(), errInfo.message);
            }
            else -> {
                LivingLog.logInfo(
                    "ProomWatchFragment",
                    "---subscribeGetLiveInfo--- errmsg:$error"
                );
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString(R.string.net_try_later)
                );
            }
        }
    }
}
