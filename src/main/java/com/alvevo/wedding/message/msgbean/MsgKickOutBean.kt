/*
 * Holds one custom message payload, with text and its text elements.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 * All four fields are nullable, so readers must handle any missing value.
 */
data class MsgKickOutBean(
    val live_id: String?, // 房间id
    val text: String?,
    val text_element: List<TextElementBean>?,
    val msg_id: Long? // tips消息id
) : BaseCustomMsgBean()
