/*
 * Takes a failure and ignores it: invoke delegates to onFailure, which has no body.
 */
package com.alvevo.wedding.party.viewmodel

import com.bralefen.kotlin.Failure

internal object PartyViewModelLoadApplyCountFailure : Function1<Failure.FailureCodeMsg, Unit> {
    fun onFailure(it: Failure.FailureCodeMsg) {
    }

    override fun invoke(p1: Failure.FailureCodeMsg) {
        onFailure(p1)
    }
}
