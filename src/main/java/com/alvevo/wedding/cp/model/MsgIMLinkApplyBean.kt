/*
 * Defines one MsgIMBean subtype: ticket_id and is_voice are required, while the integer prices and
 * string incomes may be null.
 */
package com.alvevo.wedding.cp.model

import com.alvevo.wedding.message.msgbean.MsgIMBean

data class MsgIMLinkApplyBean(
    val is_voice: Boolean,
    val ticket_id: String,
    val video_price: Int?,
    val voice_price: Int?,
    val video_income: String?,
    val voice_income: String?
) : MsgIMBean()
