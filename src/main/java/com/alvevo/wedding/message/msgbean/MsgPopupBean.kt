/*
 * Custom message bean where url alone is var, so it can be reassigned after construction.
 */
package com.alvevo.wedding.message.msgbean

data class MsgPopupBean(
    var url: String,
    val priority: Long,
    val delay: Long
) : BaseCustomMsgBean()
