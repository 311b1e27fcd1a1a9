/*
 * Red packet summary with nullable sender and title and a non-null packet_id.
 */
package com.alvevo.wedding.party.model

import com.alvevo.wedding.user.model.UserItemBean

data class RedPacketInfoBean(
    val sender: UserItemBean?,
    val title:String?,
    val packet_id: String
)
