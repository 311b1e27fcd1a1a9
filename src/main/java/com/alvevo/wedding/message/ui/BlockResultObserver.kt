/*
 * LiveData observer for block results: it passes the FailureCodeMsg side to BlockFailureHandler
 * and the String side to BlockSuccessHandler. A null emission throws at the !!.
 */
package com.alvevo.wedding.message.ui

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg

internal object BlockResultObserver : Observer<Either<FailureCodeMsg, String>> {
    override fun onChanged(either: Either<FailureCodeMsg, String>?) {
        either!!.either(BlockFailureHandler, BlockSuccessHandler)
    }
}
