/*
 * Holds one page of UserItemBean results, with paging fields more and next.
 */
package com.alvevo.wedding.party.model

import com.alvevo.wedding.user.model.UserItemBean

data class PartyBlackBean(
    val more: Boolean,
    val next: String,
    val total: Long?,
    val data: List<UserItemBean>?,
)
