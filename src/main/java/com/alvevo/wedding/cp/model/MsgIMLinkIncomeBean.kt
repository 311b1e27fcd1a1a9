/*
 * Defines a MsgIMBean subtype carrying a required link_id and an optional tip string.
 */
package com.alvevo.wedding.cp.model

import com.alvevo.wedding.message.msgbean.MsgIMBean

data class MsgIMLinkIncomeBean(
    val link_id: String,
    val tip: String?
) : MsgIMBean()
