package com.alvevo.wedding.party.model

import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.user.model.AccountOnlineStatus

/**
 * A member of a group: the user, the role (a ChatGroupRole ordinal) and the seat and mute state.
 */
data class ChatVipBean(
    val data: UserItemBean,
    val role: Int?,
    val is_seat: Boolean?,
    val is_mute: Boolean?,
    val link_id: String?,
) {
    fun isOnline(): Boolean = data.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal
}
