/*
 * Holds a live feed entry: its required live_id, with every other field optional, including start
 * time, join state, guest count, matchmaker info and location.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

data class FeedYuleLiveInfoBean(
    val live_id : String,
    val live_type : Int?,
    val start_at : Long?,
    val joined : Boolean?,
    val miai_status : Int?,
    val guests_number : Long?,
    val matchmaker_info : MatchmakerInfoBean?,
    val location : String?
)
