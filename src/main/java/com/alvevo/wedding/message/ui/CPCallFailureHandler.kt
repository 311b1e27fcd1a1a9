/*
 * Failure side of CPCallResultHandler; invoke passes the FailureCodeMsg straight to handleFailure.
 */
package com.alvevo.wedding.message.ui

import com.bralefen.kotlin.Failure.FailureCodeMsg

internal object CPCallFailureHandler : (FailureCodeMsg) -> Unit {
    override fun invoke(it: FailureCodeMsg) {
        handleFailure(it)
    }

    fun handleFailure(it: FailureCodeMsg) {}
}
