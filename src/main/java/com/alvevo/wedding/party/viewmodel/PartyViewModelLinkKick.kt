/*
 * Splits a kick result: a failure goes to PartyViewModelLinkKickFailure's toast, and a Boolean
 * success goes to PartyViewModelLinkKickSuccess, which does nothing.
 */
package com.alvevo.wedding.party.viewmodel

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object PartyViewModelLinkKick : Function1<Either<Failure.FailureCodeMsg, Boolean>, Unit> {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(PartyViewModelLinkKickFailure, PartyViewModelLinkKickSuccess)
    }
}
