/*
 * Holds a custom message payload with a live id, plain text, styled text elements and a message
 * id.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

data class MsgGroupSilenceBean(
        val live_id: String?,
        val text: String?,
        val text_element: List<TextElementBean>?,
        val msg_id: Long?
) : BaseCustomMsgBean()
