package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.user.model.UserDetailBean

/**
 * 直播间解散
 */
data class MsgLiveFinishBean(
    val live_id: String,
    val operate_by: UserDetailBean?,
    val text: String?,
) : BaseCustomMsgBean()
