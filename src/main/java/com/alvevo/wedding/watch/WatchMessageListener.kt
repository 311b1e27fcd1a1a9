package com.alvevo.wedding.watch

import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean

/**
 * Receives a room's custom chat messages, already parsed, from a watch message manager.
 */
interface WatchMessageListener {
    fun onCustomMsgReceived(msg: BaseCustomMsgBean)
}
