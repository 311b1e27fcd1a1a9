/*
 * Carries a nullable code and message, and prepayId is set after construction.
 */
package com.alvevo.wedding.wallet.model

class WXPayResultBean(
    val code: Int?,
    val msg: String?,
) {
    var prepayId: String? = null

    override fun toString(): String {
        return "[code:$code, msg:$msg, prepayId:$prepayId]"
    }

}
