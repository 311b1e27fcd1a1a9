/*
 * Logs a failed link disconnect with LivingLog only, so no toast is shown.
 */
package com.alvevo.wedding.yule.watch

import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog

private fun reportDisconnectFailure(failure: Failure) {
    // Logs the code and message for a FailureCodeMsg, and the failure's string form otherwise.
    if (failure is Failure.FailureCodeMsg) {
        LivingLog.logError(
            "LinkWatchManager",
            "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}", null)
    } else {
        LivingLog.logError("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure", null)
    }
}
