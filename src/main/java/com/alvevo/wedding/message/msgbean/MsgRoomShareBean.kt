/*
 * Payload of a room share custom message; every field, live_id included, may be null.
 */
package com.alvevo.wedding.message.msgbean

data class MsgRoomShareBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?,
    val msg_id: Long?
) : BaseCustomMsgBean()
