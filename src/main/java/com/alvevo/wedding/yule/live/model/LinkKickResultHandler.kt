/*
 * Fits linkKick's onResult type; Either.either sends a failure to LinkKickFailureToast and a
 * Boolean to LinkKickSuccessToast.
 */
package com.alvevo.wedding.yule.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

object LinkKickResultHandler : Function1<Either<Failure.FailureCodeMsg, Boolean>, Unit> {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(LinkKickFailureToast, LinkKickSuccessToast)
    }
}
