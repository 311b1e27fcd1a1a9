package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.user.model.UserInfoBean

/**
 * 加入单身团消息
 */
data class MsgJoinSingleHoodBean(
    val live_id: String,
    val operate_by: UserOperatorPrivilegeBean?, // 操作用户
    val receiver: UserInfoBean? // 加入用户
) : BaseCustomMsgBean()
