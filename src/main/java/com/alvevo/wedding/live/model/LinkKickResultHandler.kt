/*
 * Routes a link-kick result: a failure toasts its message, and any success value, true or false,
 * shows the fixed success toast.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object LinkKickResultHandler {
    operator fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(
            LinkKickFailureToast::showFailureToast,
            LinkKickSuccessToast::showKickSuccessToast,
        )
    }
}
