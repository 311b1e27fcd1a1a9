/*
 * Parcelable message payload for a live-room seat link invitation, with room, seat and ticket ids,
 * optional seats, text and operator, plus nullable flags. Two computed properties turn the
 * nullable source and applied values into plain booleans.
 */
package com.alvevo.wedding.message.msgbean

import android.os.Parcelable
import com.alvevo.wedding.live.model.LinkInviteSource
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.notice.TextElementBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MsgLinkInviteBean constructor(
    val live_id: String,
    val seat_id: Int,
    val ticket_id: String,
    val live_type: Int,
    val operate_by: UserOperatorPrivilegeBean?,
    val seats: List<LinkSeat>?,
    val text: String?,
    val applied_count: Int?,
    val applied: Boolean?,
    val source: Int?,
    val relation: Int?,
    val is_invite_protector: Boolean?,
    var is_voice: Boolean?,
    var autoLink: Boolean?,
    /**
     * Whether to automatically pull the link
     */
    val auto_link: Boolean? = null,
    val desc: List<TextElementBean>? = null
) : BaseCustomMsgBean(), Parcelable {
    /**
     * True only when source equals the system invite source value, so a null source gives false.
     */
    val isFromSystem: Boolean
        get() = LinkInviteSource.LINK_INVITE_SOURCE_SYSTEM.value == source

    /**
     * A missing applied flag counts as not applied.
     */
    val isApplied: Boolean
        get() = applied ?: false
}
