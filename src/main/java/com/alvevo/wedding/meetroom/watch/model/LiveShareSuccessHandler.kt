/*
 * Accepts the Boolean success result and discards it, because the body is empty.
 */
package com.alvevo.wedding.meetroom.watch.model

/**
 * 忽略 liveShareListener 回调中的成功结果
 */
internal object LiveShareSuccessHandler : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
    }
}
