/*
 * Single shared function object that discards the Boolean send result.
 */
package com.alvevo.wedding.party.ui

/**
 * 发消息结果回调，不做处理
 * */
object SendMsgResultCallback : (Boolean) -> Unit {
    override fun invoke(ret: Boolean) {
    }
}
