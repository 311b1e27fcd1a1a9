package com.alvevo.wedding.message.msgbean

// 表情弹幕
data class MsgEmojiBarrageBean(
    val live_id : String,
    val emoji: String?,
    val text: String?,
    val msg_id: Long?, // 直播间聊天室消息ID
    val operate_by: UserOperatorPrivilegeBean? // 操作者权限

):BaseCustomMsgBean()
