/*
 * Parcelable holder for another account's live, online, friendship, block, like and chat state;
 * every field but uid may be null, and two helpers replace null with defaults.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import com.alvevo.wedding.message.msgbean.FriendshipBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountStateBean(
    val uid: String = "",
    val live_type: Int?,
    val live_id: String?,
    val online: String?,
    val online_status: Int?,
    val friendship: FriendshipBean?,
    val is_blocked: Boolean?,
    val is_blocked_passive: Boolean?,
    val is_liked_active: Boolean?,
    val is_liked_passive: Boolean?,
    val prentice: Int?,
    val chat_type: Int?,
    val relation_status: Int?
) : Parcelable {

    /**
     * A missing chat_type is read as 0.
     */
    fun getChatType(): Int {
        return chat_type ?: 0
    }

    /**
     * Returns false when friendship is null.
     */
    fun isFriend(): Boolean {
        return friendship?.is_friend ?: false
    }
}
