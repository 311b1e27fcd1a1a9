package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 * 欢迎进入房间广播
 */
data class MsgWelcomeBean (
        val live_id: String?,
        var text: String?,
        val operate_by: UserOperatorPrivilegeBean?,
        val receiver: UserOperatorPrivilegeBean?,
        val text_element: List<TextElementBean>?,
        val msg_id: Long?
) : BaseCustomMsgBean()
