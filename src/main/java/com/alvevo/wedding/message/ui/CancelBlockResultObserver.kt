/*
 * LiveData observer for cancel-block results: it passes the FailureCodeMsg side to
 * CancelBlockFailureHandler and the String side to CancelBlockSuccessHandler. A null emission
 * throws at the !!.
 */
package com.alvevo.wedding.message.ui

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg

internal object CancelBlockResultObserver : Observer<Either<FailureCodeMsg, String>> {
    override fun onChanged(either: Either<FailureCodeMsg, String>?) {
        either!!.either(CancelBlockFailureHandler, CancelBlockSuccessHandler)
    }
}
