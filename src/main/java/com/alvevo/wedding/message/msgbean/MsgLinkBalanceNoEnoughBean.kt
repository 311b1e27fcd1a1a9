package com.alvevo.wedding.message.msgbean

/**
 * 余额不足
 */
data class MsgLinkBalanceNoEnoughBean(
    val text: String,
    var expire: Long
) : BaseCustomMsgBean()
