package com.alvevo.wedding.party.model

/**
 * One page of group members; next is the cursor of the following page.
 */
data class ChatVipListBean(
    val data: List<ChatVipBean>?,
    val total: Long?,
    val more: Boolean,
    val next: String,
)
