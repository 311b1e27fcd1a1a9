/*
 * One page of matchmaker entries, with a more flag, an offset cursor and a page type that is set
 * after parsing.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

data class UserDataBean(
    val data: List<MatchmakerInfoBean>?,
    val more: Boolean,
    val offset: String,
    var pageType: Int
)
