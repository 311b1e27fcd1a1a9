/*
 * Custom message with required version, live id and live type, plus optional applied count and
 * seats.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.live.model.LinkSeat

data class MsgLinkSyncBean(
    val version: String,
    val live_id: String,
    val live_type: Int,
    val applied_count: Int?,
    val seats: List<LinkSeat>?
) : BaseCustomMsgBean()
