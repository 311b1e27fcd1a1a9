/*
 * One applicant in the link-mic apply list: room, seat, ticket, applicant info and a status that
 * can be changed after creation.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

data class LinkAppliesItemBean (
    val live_id :String ,
    val seat_id :Int ,
    val ticket_id: String?,
    val user_info: MatchmakerInfoBean?,
    var status: Int
)
