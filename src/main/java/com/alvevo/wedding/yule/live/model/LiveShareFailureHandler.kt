/*
 * Receives live-share failures from LiveShareResultHandler; its body takes no action.
 */
package com.alvevo.wedding.yule.live.model

import com.bralefen.kotlin.Failure

object LiveShareFailureHandler : Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(it: Failure.FailureCodeMsg) {

    }
}
