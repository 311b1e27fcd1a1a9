/*
 * Sends a failed kick result to LinkKickFailureToast and a Boolean success to
 * LinkKickSuccessToast.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

/**
 * 抱下麦结果处理
 */
object LinkKickResultHandler : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit by ({
    it.either(LinkKickFailureToast, LinkKickSuccessToast)
})
