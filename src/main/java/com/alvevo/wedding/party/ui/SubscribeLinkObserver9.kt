/*
 * LiveData observer for link invite results: failures go to SubscribeLinkToast9, and successes go
 * to SubscribeLinkEventPoster, which posts a LiveLinkApplyEvent.
 */
package com.alvevo.wedding.party.ui

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.LinkInviteResultBean

object SubscribeLinkObserver9 : Observer<Either<Failure.FailureCodeMsg, LinkInviteResultBean>> {
    override fun onChanged(either: Either<Failure.FailureCodeMsg, LinkInviteResultBean>) {
        either.either(SubscribeLinkToast9, SubscribeLinkEventPoster)
    }
}
