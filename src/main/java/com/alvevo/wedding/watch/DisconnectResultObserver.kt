/*
 * Routes a disconnect Either: failures go to observeLinkDisconnectFailure and Boolean results go
 * to disconnectResultToast.
 */
package com.alvevo.wedding.watch

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal val disconnectResultObserver = Observer<Either<out Failure, Boolean>> {
    it.either(observeLinkDisconnectFailure, disconnectResultToast)
}
