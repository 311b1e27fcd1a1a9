/*
 * Handles the outcome of a friend check for one key, sending a failure to CheckIsFriendFailure and
 * a result map to CheckIsFriendSuccess.
 */
package com.alvevo.wedding.yule.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

/**
 * key is read by CheckIsFriendSuccess to look up this user's entry in the result map.
 */
internal class CheckIsFriendEither(val viewModel: YuleWatchViewModel,
val key:String
) :(Either<Failure.FailureCodeMsg,Map<String,Boolean>>) -> Unit{
override fun invoke(either: Either<Failure.FailureCodeMsg, Map<String, Boolean>>) {
        either.either(
            CheckIsFriendFailure,
            CheckIsFriendSuccess(this)
        )
    }
}
