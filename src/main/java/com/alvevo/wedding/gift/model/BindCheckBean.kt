package com.alvevo.wedding.gift.model

/**
 * Bind-check payload; all three fields may be missing.
 */
data class BindCheckBean(
    val content: String?,
    val type: Int?,
    val re_gift_id: String?
)
