/*
 * Consumes a live-share callback result and acts on neither branch: the failure and the Boolean
 * success value are both discarded.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object LiveShareCallbackHandler {
    operator fun invoke(result: Either<Failure.FailureCodeMsg, Boolean>) {
        result.either(
            LiveShareIgnoreFailure::ignoreFailure,
            LiveShareIgnoreResult::ignoreResult,
        )
    }
}
