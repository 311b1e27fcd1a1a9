/*
 * Custom message subtype that carries a live id and a message id.
 */
package com.alvevo.wedding.message.msgbean

data class MsgGroupChatDeleteBean(
    val live_id: String?,
    val msg_id: Long?
) : BaseCustomMsgBean()
