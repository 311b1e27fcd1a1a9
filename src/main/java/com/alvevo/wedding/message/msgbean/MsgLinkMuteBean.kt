/*
 * Custom message holding text, an optional live id and a nullable mute flag.
 */
package com.alvevo.wedding.message.msgbean

data class MsgLinkMuteBean(
    val text: String,
    val live_id: String?,
    val mute: Boolean? // 是否静音
) : BaseCustomMsgBean()
