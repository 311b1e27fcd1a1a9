package com.alvevo.wedding.party.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A chat group (party) as the server describes it; group_public is the notice and is replaced in
 * place when a new notice arrives.
 */
@Parcelize
data class ChatGroupInfoBean(
    val group_id: String,
    val group_name: String?,
    val group_avatar: String?,
    var group_public: String?,
    val master: String?,
    val live_type: Int?,
    val free_mic: String?,
    val unread: Long?,
    val red_packet: Boolean?,
    val red_packet_cfg: RedPacketConfigBean?,
    val group_bg: String?,
    val access: ChatGroupAccessBean?,
) : Parcelable {
    /**
     * Free mic is on when the server sends "1"; "2" turns it off.
     */
    fun autoLink(): Boolean = "1" == free_mic
}
