package com.alvevo.wedding.message.im

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Told of each IM message that IMManager routes to the chat screens.
 */
interface ChatMessageListener {
    fun onNewMessage(msg: V2TIMMessage)
}
