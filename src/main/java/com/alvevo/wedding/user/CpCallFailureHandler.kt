/*
 * Supplies a failure callback for a separate call path; it discards its failure code-and-message
 * value.
 */
package com.alvevo.wedding.user

import com.bralefen.kotlin.Failure

internal object CpCallFailureHandler {
    fun onFailure(fail: Failure.FailureCodeMsg) {
        // Failures are ignored.
    }
}
