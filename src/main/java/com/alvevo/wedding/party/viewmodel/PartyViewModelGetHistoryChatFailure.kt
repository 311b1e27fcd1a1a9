/*
 * Receives a failure and takes no action: invoke calls onFailure, whose body is empty.
 */
package com.alvevo.wedding.party.viewmodel

import com.bralefen.kotlin.Failure

internal object PartyViewModelGetHistoryChatFailure : (Failure.FailureCodeMsg) -> Unit {
    fun onFailure(it: Failure.FailureCodeMsg) {
    }

    override fun invoke(failure: Failure.FailureCodeMsg) {
        onFailure(failure)
    }
}
