/*
 * Accepts a failed friends check and forwards the failure to its private handler, unchanged.
 */
package com.alvevo.wedding.yule.watch.model

import com.bralefen.kotlin.Failure

object CheckIsFriendsFailure : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        onFailure(failure)
    }

    private fun onFailure(it: Failure.FailureCodeMsg) {

    }
}
