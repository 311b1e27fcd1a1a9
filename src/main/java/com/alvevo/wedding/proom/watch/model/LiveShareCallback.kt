/*
 * Handles a live-share result by sending each side of the Either to a handler object whose body
 * does nothing.
 */
package com.alvevo.wedding.proom.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

object LiveShareCallback : ((Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {

    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(LiveShareFailureIgnore, LiveShareSuccessIgnore)
    }
}
