/*
 * Splits a live-share result with Either.either, sending a failure to LiveShareFailureHandler and
 * a Boolean to LiveShareSuccessHandler.
 */
package com.alvevo.wedding.yule.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

object LiveShareResultHandler : Function1<Either<Failure.FailureCodeMsg, Boolean>, Unit> {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(LiveShareFailureHandler, LiveShareSuccessHandler)
    }
}
