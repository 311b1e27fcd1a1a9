/*
 * Consumes the start-share outcome silently: both the failure and the Boolean result are discarded
 * with no feedback to the user.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object StartShareResultHandler {
    operator fun invoke(it: Either<Failure.FailureCodeMsg, Boolean>) {
        it.either(
            StartShareIgnoreFailure::ignoreFailure,
            StartShareIgnoreResult::ignoreResult,
        )
    }
}
