package com.alvevo.wedding.message.msgbean

/**
 * 提示消息
 */
data class MsgKickRoomBean(
    val live_id: String?,
    val text: String?, // 提示信息
    val operate_by: UserOperatorPrivilegeBean? // 操作者
) : BaseCustomMsgBean()
