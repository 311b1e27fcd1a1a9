/*
 * One history entry: a required uid, plus optional link time, target user and matchmaker.
 */
package com.alvevo.wedding.message.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.user.model.UserItemBean

data class BlindDateRecordBean(
    val uid: String,
    val link_time: String?,
    val target: UserItemBean?,
    val matchmaker: MatchmakerInfoBean?
)
