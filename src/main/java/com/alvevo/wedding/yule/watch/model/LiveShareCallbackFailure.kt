/*
 * Takes a live-share failure and forwards it to the public onFailure handler.
 */
package com.alvevo.wedding.yule.watch.model

import com.bralefen.kotlin.Failure

object LiveShareCallbackFailure : (Failure.FailureCodeMsg) -> Unit{
    override fun invoke(failure: Failure.FailureCodeMsg) {
        onFailure(failure)
    }

    fun onFailure(it:Failure.FailureCodeMsg){

    }
}
