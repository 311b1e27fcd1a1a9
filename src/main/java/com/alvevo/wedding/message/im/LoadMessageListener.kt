package com.alvevo.wedding.message.im

import com.alvevo.wedding.message.model.MessageInfo2

/**
 * Callbacks of a history page load: the page, then onSuccess; sends made meanwhile report through
 * onMessageAdded and onMessageUpdated.
 */
interface LoadMessageListener {
    fun onMessagesLoaded(msgs: List<MessageInfo2>, hasMore: Boolean)
    fun onMessageAdded(message: MessageInfo2)
    fun onMessageUpdated(message: MessageInfo2)
    fun onError(module: String, code: Int, errMsg: String)
    fun onSuccess()
}
