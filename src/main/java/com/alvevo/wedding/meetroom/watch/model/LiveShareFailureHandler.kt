/*
 * Accepts a liveShareListener failure and does nothing with it, so failures are dropped.
 */
package com.alvevo.wedding.meetroom.watch.model

import com.bralefen.kotlin.Failure

/**
 * 忽略 liveShareListener 回调中的失败
 */
internal object LiveShareFailureHandler : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(it: Failure.FailureCodeMsg) {
    }
}
