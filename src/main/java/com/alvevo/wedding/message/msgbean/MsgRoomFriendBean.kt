/*
 * Payload of a room friend custom message; every field is nullable, so readers must null-check
 * each one.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.user.model.UserInfoBean

data class MsgRoomFriendBean (
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserInfoBean?,
    val text: String?,
    val msg_id: Long?
) : BaseCustomMsgBean()
