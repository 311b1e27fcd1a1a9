/*
 * Custom message bean with an optional live_id, text and operate_by privilege data.
 */
package com.alvevo.wedding.message.msgbean

data class MsgQuitRoomBean(
    val live_id: String?,
    val text: String?,
    val operate_by: UserOperatorPrivilegeBean?
) : BaseCustomMsgBean()
