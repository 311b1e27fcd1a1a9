/*
 * Observer that splits each Either: the Failure side goes to reportDisconnectFailureWithToast and
 * the Boolean side to showResultToast.
 */
package com.alvevo.wedding.yule.watch

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

private val sObserver = Observer<Either<Failure, Boolean>> {
    val disconnectHandler: (Failure) -> Unit = ::reportDisconnectFailureWithToast
    it.either(
        disconnectHandler,
        ::showResultToast
    )

}
