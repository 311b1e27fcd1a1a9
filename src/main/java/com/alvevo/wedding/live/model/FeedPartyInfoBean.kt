/*
 * Holds a group party feed entry identified by the non-null group_id; every other property,
 * including member_avatar and red_packet, may be null.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

data class FeedPartyInfoBean(
    val group_id: String,
    val start_at: Long?,
    val group_name: String?,
    val icon: String?,
    val guests_number: Long?,
    val group_background: String?,
    val group_public: String?,
    val group_master_info: MatchmakerInfoBean?,
    val member_avatar: List<String>?,
    val red_packet: Boolean?
)
