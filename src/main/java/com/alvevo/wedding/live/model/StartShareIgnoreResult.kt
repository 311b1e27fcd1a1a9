/*
 * Success branch for the start-share result that discards the Boolean unread.
 */
package com.alvevo.wedding.live.model

internal object StartShareIgnoreResult {
    fun ignoreResult(success: Boolean) {
    }
}
