/*
 * Holds the inputs of one mute request and splits its result: a failure goes to
 * PartyViewModelDoMuteFailure's toast, and a Boolean success goes to a new
 * PartyViewModelDoMuteInlinedLambdaCallback that reads these fields.
 */
package com.alvevo.wedding.party.viewmodel

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal class PartyViewModelDoMuteInlinedLambda
(val viewModel: PartyViewModel, val debugTag: String, val muted: Boolean, val pub: Boolean) : Function1<Either<Failure.FailureCodeMsg, Boolean>, Unit> {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(PartyViewModelDoMuteFailure, (PartyViewModelDoMuteInlinedLambdaCallback(this)))
    }
}
