/*
 * Observes a disconnect result and routes it. A failure goes to DisconnectFailureWithToastHandler,
 * and a Boolean result goes to ShowResultToastHandler.
 */
package com.alvevo.wedding.meetroom.watch

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

/**
 * 下麦结果观察者
 */
internal object LinkServiceObserver : Observer<Either<Failure, Boolean>> {
    override fun onChanged(either: Either<Failure, Boolean>) {
        either.either(DisconnectFailureWithToastHandler, ShowResultToastHandler)
    }
}
