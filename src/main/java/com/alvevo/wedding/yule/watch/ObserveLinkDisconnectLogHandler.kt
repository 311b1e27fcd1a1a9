package com.alvevo.wedding.yule.watch

import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog

private fun reportDisconnectFailure(failure: Failure) {
    if (failure is Failure.FailureCodeMsg) {
        LivingLog.c(
            "LinkWatchManager",
            "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}"
        )
    } else {
        LivingLog.c("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
    }
}
