/*
 * Custom message bean with a live_id, pk_dur, two notice texts and an integer gap.
 */
package com.alvevo.wedding.message.msgbean

data class MsgPKAutoBean(
    val live_id: String?,
    val pk_dur: String,
    val notice: String,
    val score_notice: String,
    val gap: Int
) : BaseCustomMsgBean()
