package com.alvevo.wedding.message.msgbean

/**
 * 邀聊结果消息
 */
data class MsgInviteChatResultBean(
    val title: String?,
    val content: String?,
    val uri: String?,
) : BaseCustomMsgBean()
