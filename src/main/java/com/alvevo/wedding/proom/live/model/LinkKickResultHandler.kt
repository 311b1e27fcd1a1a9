/*
 * Routes a kick result: Left goes to LinkKickErrorHandler and Right to LinkKickSuccessHandler, so
 * either outcome ends in a toast.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

object LinkKickResultHandler : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(LinkKickErrorHandler, LinkKickSuccessHandler)
    }
}
