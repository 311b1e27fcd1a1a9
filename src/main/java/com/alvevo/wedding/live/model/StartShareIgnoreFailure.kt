/*
 * Failure branch for the start-share result that drops the error silently.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Failure

internal object StartShareIgnoreFailure {
    fun ignoreFailure(it: Failure.FailureCodeMsg) {
    }
}
