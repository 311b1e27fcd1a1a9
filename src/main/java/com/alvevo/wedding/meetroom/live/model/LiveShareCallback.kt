/*
 * Splits a share result, sending a failure to LiveShareCallbackFailure and a Boolean to
 * LiveShareCallbackSuccess.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

/**
 * 分享结果回调
 */
object LiveShareCallback : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit by ({
    it.either(
        LiveShareCallbackFailure,
        LiveShareCallbackSuccess
    )
})
