/*
 * Callback for a friend-status lookup: a failure is dropped silently, while a successful map goes
 * to a new CheckFriendStatusApplier that reads the model and key back from this handler.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class CheckIsFriendHandler(val model: LiveViewModel, val key: String) {
    operator fun invoke(result: Either<Failure.FailureCodeMsg, Map<String, Boolean>>) {
        result.either(
            CheckFriendIgnoreFailure::ignoreFailure,
            CheckFriendStatusApplier(this)::applyFriendStatus,
        )
    }
}
