package com.alvevo.wedding.cp.model

import com.alvevo.wedding.message.msgbean.MsgIMBean

/**
 * Amounts are strings, not numbers; every field but link_id may be null.
 */
data class MsgIMLinkCloseBean(
    val link_id: String,
    val gift_amount: String?,
    val tip_amount: String?,
    val source_id: String?,
    val dur: Long?,
    val is_voice: Boolean?,
    val reason: Int?,
    val toast: String?
) : MsgIMBean() {
    // A missing reason counts as a close by the user.
    val isUser
        get() = reason == null || CPRejectReason.User.code == reason
    /**
     * A missing is_voice reads as false.
     */
    val isVoice
        get() = is_voice ?: false
}
