/*
 * Custom message subtype that pairs a live id with a text.
 */
package com.alvevo.wedding.message.msgbean

data class MsgForceCloseBean(
    val live_id: String?,
    val text: String?
) : BaseCustomMsgBean()
