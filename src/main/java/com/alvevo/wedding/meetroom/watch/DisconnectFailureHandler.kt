/*
 * Logs a failed disconnect under the LinkWatchManager tag, with code and message for a
 * FailureCodeMsg and the failure's string form otherwise. Nothing is shown to the user.
 */
package com.alvevo.wedding.meetroom.watch

import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog

/**
 * 下麦失败处理逻辑（仅日志，无用户提示）
 */
internal object DisconnectFailureHandler : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        when (failure) {
            is Failure.FailureCodeMsg -> LivingLog.logInfo("LinkWatchManager", "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}")
            else -> LivingLog.logInfo("LinkWatchManager", "---observableLinkDisconnect--- errmsg:${failure}")
        }
    }
}
