/*
 * Custom message whose only non-null field is live_id; seat, ticket, type and operator are
 * optional.
 */
package com.alvevo.wedding.message.msgbean

data class MsgLinkRejectBean(
    val live_id: String,
    val seat_id: Int?,
    val ticket_id: String?,
    val live_type: Int?,
    val operate_by: UserOperatorPrivilegeBean?
) : BaseCustomMsgBean()
