/*
 * Receives a failed friend check and passes the failure on to a private handler.
 */
package com.alvevo.wedding.yule.watch.model

import com.bralefen.kotlin.Failure

object CheckIsFriendFailure : (Failure.FailureCodeMsg) -> Unit{
    override fun invoke(failure: Failure.FailureCodeMsg) {onFailure(failure)}
    private fun onFailure(it:Failure.FailureCodeMsg){

    }
}
