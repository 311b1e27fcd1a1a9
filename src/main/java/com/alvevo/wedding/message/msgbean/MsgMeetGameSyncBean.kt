package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.meetroom.live.model.MeetRoomGameBean

/**
 * 游戏同步消息
 */
data class MsgMeetGameSyncBean(
    val live_id: String?,
    var match_info: MeetRoomGameBean?,
    var text: String?
): BaseCustomMsgBean()
