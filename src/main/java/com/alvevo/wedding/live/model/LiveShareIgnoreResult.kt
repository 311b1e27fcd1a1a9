/*
 * Success branch for live-share results that discards the Boolean outcome unread.
 */
package com.alvevo.wedding.live.model

internal object LiveShareIgnoreResult {
    fun ignoreResult(success: Boolean) {
    }
}
