/*
 * Supplies a failure callback that takes a failure code-and-message value and discards it.
 */
package com.alvevo.wedding.user

import com.bralefen.kotlin.Failure

internal object CheckBlockStateFailureHandler {
    fun onFailure(fail: Failure.FailureCodeMsg) {
        // Failures are ignored.
    }
}
