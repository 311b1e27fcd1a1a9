/*
 * Failure branch for live-share results that drops the error without any feedback.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Failure

internal object LiveShareIgnoreFailure {
    fun ignoreFailure(it: Failure.FailureCodeMsg) {
    }
}
