/*
 * Splits a live-share Either into its failure case, sent to LiveShareCallbackFailure, and its
 * Boolean result, sent to LiveShareCallbackResult.
 */
package com.alvevo.wedding.yule.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

object LiveShareCallback : (Either<Failure.FailureCodeMsg,Boolean>) -> Unit{
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(
            LiveShareCallbackFailure,
            LiveShareCallbackResult
        )
    }
}
