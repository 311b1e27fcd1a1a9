package com.alvevo.wedding.message.msgbean

/**
 * 房间公告
 */
data class MsgMeetNoticeBean(
    val live_id: String?,
    val notice: String?,
    var text: String?
): BaseCustomMsgBean()
