/*
 * Takes a share failure and does nothing with it, so the failure is dropped silently.
 */
package com.alvevo.wedding.proom.watch.model

import com.bralefen.kotlin.Failure

/**
 * 直播间分享失败忽略处理
 */
object LiveShareFailureIgnore : ((Failure.FailureCodeMsg) -> Unit) {

    override fun invoke(it: Failure.FailureCodeMsg) {
    }
}
