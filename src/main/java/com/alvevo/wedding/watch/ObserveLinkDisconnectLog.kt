/*
 * Logs a disconnect failure under the LinkWatchManager tag without any toast, including code and
 * message for FailureCodeMsg and the failure's string form otherwise.
 */
package com.alvevo.wedding.watch

import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog

internal val observeLinkDisconnectLog: (Failure) -> Unit = {
    val tag = "LinkWatchManager"
    when (it) {
        is Failure.FailureCodeMsg ->
            LivingLog.logInfo(tag,
                "---observableLinkDisconnect--- errcode:${it.code},errmsg:${it.message}")

        else ->
            LivingLog.logInfo(tag, "---observableLinkDisconnect--- errmsg:$it")
    }
}
