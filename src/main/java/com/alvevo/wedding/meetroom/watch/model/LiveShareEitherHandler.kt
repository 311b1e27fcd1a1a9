/*
 * Hands each liveShareListener result to its either call, with LiveShareFailureHandler for the
 * Left failure side and LiveShareSuccessHandler for the Right Boolean side.
 */
package com.alvevo.wedding.meetroom.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

/**
 * 处理 liveShareListener 回调的结果
 */
internal object LiveShareEitherHandler : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit {
    override fun invoke(event: Either<Failure.FailureCodeMsg, Boolean>) {
        event.either(LiveShareFailureHandler, LiveShareSuccessHandler)
    }

}
