/*
 * Failure handler that swallows a friends-check error with no toast or state change.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Failure

internal object CheckFriendsIgnoreFailure {
    fun ignoreFailure(it: Failure.FailureCodeMsg) {
    }
}
