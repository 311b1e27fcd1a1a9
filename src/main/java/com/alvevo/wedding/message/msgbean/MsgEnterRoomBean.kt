/*
 * Carries an enter-room custom message for a live session, with display text, styled text
 * elements, tip fields and a mutable welcomed flag.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

data class MsgEnterRoomBean(
    val live_id: String?,
    val text: String?,
    val enter_effect_text: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val bg_type: Int?,
    val text_element: List<TextElementBean>?,
    val tip_type:Int?,
    val matchmaker_tip:List<TextElementBean>?,
    var welcomed: Boolean = false
) : BaseCustomMsgBean()
