/*
 * Holds one live-session feed entry; only live_id is non-null, so code reading any other property
 * must handle null.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.user.model.UserItemBean

data class FeedLiveInfoBean(
    val live_id: String,
    val live_type: Int?,
    val corner_icon: String?,
    val cover: String?,
    val title: String?,
    val start_at: Long?,
    val cover_user: UserItemBean?,
    val matchmaker_info: MatchmakerInfoBean?,
    val joined: Boolean?,
    val miai_status: Int?
)
