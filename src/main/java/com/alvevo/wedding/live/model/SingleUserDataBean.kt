/*
 * One page of matchmaker entries, with a more flag, a next cursor, an optional total and a
 * settable page type.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

data class SingleUserDataBean(
    val data: List<MatchmakerInfoBean>?,
    val more: Boolean,
    val next: String,
    val total: String?,
    var pageType: Int
)
