package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 * 包麦时间以及展示样式信息
 */
data class MsgGroupFreeMicBean(
    val live_id: String?,
    val text: String?,
    val free_mic: String?,
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
