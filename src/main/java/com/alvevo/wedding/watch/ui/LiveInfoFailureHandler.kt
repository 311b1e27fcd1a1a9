/*
 * Reports a failed live-info load by logging it and showing a short toast. Only a coded failure
 * shows the server's own message; any other failure shows a generic load-failed string.
 */
package com.alvevo.wedding.watch.ui

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

internal object LiveInfoFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // A code-and-message failure carries its own text, so that text is both logged with the
        // code and toasted as is.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo("WatchDetailItemFragment", "---subscribeGetLiveInfo--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            // Any other failure type has no user-facing message here, so the whole object is
            // logged and a fixed resource string is shown.
            LivingLog.logInfo("WatchDetailItemFragment", "---subscribeGetLiveInfo--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.home_list_load_failed))
        }
    }
}
