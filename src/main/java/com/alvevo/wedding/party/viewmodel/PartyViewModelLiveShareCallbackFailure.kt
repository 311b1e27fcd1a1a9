/*
 * Failure branch of PartyViewModelLiveShareCallback; invoke calls an empty onFailure, so nothing
 * happens.
 */
package com.alvevo.wedding.party.viewmodel

import com.bralefen.kotlin.Failure

internal object PartyViewModelLiveShareCallbackFailure : Function1<Failure.FailureCodeMsg, Unit> {
    fun onFailure(it: Failure.FailureCodeMsg) {
    }

    override fun invoke(p1: Failure.FailureCodeMsg) {
        onFailure(p1)
    }
}
