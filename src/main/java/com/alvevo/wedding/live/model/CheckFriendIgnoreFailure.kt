/*
 * Failure branch for the friend check that drops the error without a toast or any state change.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Failure

internal object CheckFriendIgnoreFailure {
    fun ignoreFailure(it: Failure.FailureCodeMsg) {
    }
}
