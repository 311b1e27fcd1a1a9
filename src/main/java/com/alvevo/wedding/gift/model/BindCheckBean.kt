package com.alvevo.wedding.gift.model

/**
 * Bind-check payload; all three fields may be missing.
 */
data class BindCheckBean(
    val content: String?,
    val type: Int?,
    val re_gift_id: String?
)

/** BindCheckBean.type: show content as a toast and send nothing. */
fun bindCheckToastType() = 1

/** BindCheckBean.type: confirm content in a dialog, then send. */
fun bindCheckConfirmType() = 2
