/*
 * Singleton callback taking a coded failure that has no effect when invoked.
 */
package com.alvevo.wedding.cp

import com.bralefen.kotlin.Failure

object CPActivityInitDataLambda : Function1<Failure.FailureCodeMsg, Unit> {

    override operator fun invoke(failure: Failure.FailureCodeMsg) {
        // Failures are ignored.
    }
}
