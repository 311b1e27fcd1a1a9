/*
 * Payload of a self silence custom message, holding plain text beside a list of text elements; all
 * three fields are nullable.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

data class MsgSelfSilenceBean (
        val live_id: String?,
        val text: String?,
        val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
