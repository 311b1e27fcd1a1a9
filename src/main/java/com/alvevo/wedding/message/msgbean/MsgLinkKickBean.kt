/*
 * Message payload with a live room id and optional seat, live type, link id and operator.
 */
package com.alvevo.wedding.message.msgbean

data class MsgLinkKickBean constructor(
    val live_id: String,
    val seat_id: Int?,
    val live_type: Int?,
    val link_id: String?,
    val operate_by: UserOperatorPrivilegeBean?
) : BaseCustomMsgBean()
