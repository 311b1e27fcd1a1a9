/*
 * Payload of a live type switch custom message; live_type is a non-null Int, the other fields are
 * nullable.
 */
package com.alvevo.wedding.message.msgbean

data class MsgSwitchLiveTypeBean(
    val live_id: String?,
    val live_type: Int,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?
) : BaseCustomMsgBean()
