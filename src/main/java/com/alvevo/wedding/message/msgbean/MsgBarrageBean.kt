package com.alvevo.wedding.message.msgbean

// 弹幕
data class MsgBarrageBean(
    val live_id: String,
    val text: String, // 消息内容
    val msg_id: Long?, // 直播间聊天室消息ID
    val operate_by: UserOperatorPrivilegeBean?, // 操作者权限
    val point: BarragePointBean? //鼓励积分
) : BaseCustomMsgBean()
