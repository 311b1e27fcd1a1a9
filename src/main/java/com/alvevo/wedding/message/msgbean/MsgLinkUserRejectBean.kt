package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 * 被拒绝上麦
 */
data class MsgLinkUserRejectBean (
    val live_id: String,
    val seat_id: Int?,
    val ticket_id: String?,
    val live_type: Int?,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?,
    val text_element: List<TextElementBean>?
): BaseCustomMsgBean()
