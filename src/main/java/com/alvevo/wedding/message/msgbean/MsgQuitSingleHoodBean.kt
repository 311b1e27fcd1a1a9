/*
 * Custom message bean where live_id is required, unlike in the sibling beans, while operate_by and
 * receiver may be null.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.user.model.UserInfoBean

data class MsgQuitSingleHoodBean(
    val live_id: String,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserInfoBean?
) : BaseCustomMsgBean()
