package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

//系统通知
data class MsgSystemBean(
        val live_id: String?,
        val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
