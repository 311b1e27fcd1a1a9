/*
 * Splits a share result, passing Left to LiveShareFailureHandler and Right to
 * LiveShareSuccessHandler.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

object LiveShareCallbackHandler : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(LiveShareFailureHandler, LiveShareSuccessHandler)
    }
}
