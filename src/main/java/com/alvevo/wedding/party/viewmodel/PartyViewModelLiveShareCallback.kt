/*
 * Routes a share result: failures go to PartyViewModelLiveShareCallbackFailure and successes to
 * PartyViewModelLiveShareCallbackSuccess; both handlers are empty, so neither outcome changes
 * anything.
 */
package com.alvevo.wedding.party.viewmodel

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object PartyViewModelLiveShareCallback : Function1<Either<Failure.FailureCodeMsg, Boolean>, Unit> {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(PartyViewModelLiveShareCallbackFailure, PartyViewModelLiveShareCallbackSuccess)
    }
}
