/*
 * Holds a multi-guest live feed entry; apart from live_id, every property, including the avatar
 * list, may be null.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

data class FeedMultiLiveInfoBean(
    val live_id: String,
    val live_type: Int?,
    val start_at: Long?,
    val joined: Boolean?,
    val miai_status: Int?,
    val guests_number: Long?,
    val matchmaker_info: MatchmakerInfoBean?,
    val member_avatar: List<String>?
)
