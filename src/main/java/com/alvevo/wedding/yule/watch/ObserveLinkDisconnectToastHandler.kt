package com.alvevo.wedding.yule.watch

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal fun reportDisconnectFailureWithToast(failure: Failure) {
    if (failure is Failure.FailureCodeMsg) {
        LivingLog.c(
            "LinkWatchManager",
            "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}"
        )
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    } else {
        LivingLog.c("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
        ToastUtils.showShortToast(
            AppEnv.getContext(),
            StringUtils.b(2131755404)
        )
    }
}
