package com.alvevo.wedding.party.model

/**
 * A red packet of a group: its status (a RedPackageStatus ordinal), how many it holds, the
 * caller's amount and who opened it so far.
 */
data class GroupRedPacketInfoBean(
    val packet_id: String,
    val status: Int?,
    val count: Int?,
    val my_amount: Long?,
    val list: List<RedPacketOpenInfoBean>?,
)
