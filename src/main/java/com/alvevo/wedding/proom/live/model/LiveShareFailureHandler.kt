/*
 * The Left branch of LiveShareCallbackHandler; invoking it forwards the failure to onFailure.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.kotlin.Failure

object LiveShareFailureHandler : (Failure.FailureCodeMsg) -> Unit {
    fun onFailure(failure: Failure.FailureCodeMsg) {

    }
    override fun invoke(failure: Failure.FailureCodeMsg) {
        onFailure(failure)
    }
}
