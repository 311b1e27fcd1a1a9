/*
 * Custom message requiring only live_id; every other field may be null.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 * As a data class, equality and copy cover all eight constructor fields.
 */
data class MsgLinkUserCancelBean(
    val live_id: String,
    val seat_id: Int?,
    val ticket_id: String?,
    val live_type: Int?,
    val applied_count: Int?,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?,
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
