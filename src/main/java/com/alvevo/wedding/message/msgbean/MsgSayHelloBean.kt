/*
 * Payload of a say-hello custom message; only text is non-null, while live_id, delay, operator and
 * receiver may be absent.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.user.model.UserInfoBean

data class MsgSayHelloBean (
    val live_id: String?,
    val delay: Long?,
    val text: String,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserInfoBean?
) : BaseCustomMsgBean()
