/*
 * Custom message pairing required text with an optional live id, operator, receiver and text
 * elements.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean
import com.alvevo.wedding.user.model.UserInfoBean

data class MsgLinkSuccessBean(
    val text: String,
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserInfoBean?,
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
