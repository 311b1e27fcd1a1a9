/*
 * Holds one page of MatchmakerInfoBean items with a more flag, next cursor and total.
 */
package com.alvevo.wedding.singlegroup.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

data class JoinedSingleGroupBean(
    val data: List<MatchmakerInfoBean>?,
    val more: Boolean,
    val next: String,
    val total: String?
)
