/*
 * LiveData observer that routes a failure to SubscribeLinkToast10 and a String success to
 * SubscribeLinkSuccessEvent.
 */
package com.alvevo.wedding.party.ui

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

object SubscribeLinkObserver10 : Observer<Either<Failure.FailureCodeMsg, String>> {
    override fun onChanged(either: Either<Failure.FailureCodeMsg, String>) {
        either.either(SubscribeLinkToast10, SubscribeLinkSuccessEvent)
    }
}
