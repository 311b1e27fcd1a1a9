/*
 * Holds a matchmaker's profile as a parcelable data class whose nullable fields are read through
 * boolean helpers that treat null as zero or false. Two conversion methods copy a subset of fields
 * positionally into a user-info bean and a privilege-operator bean, with null filling the slots
 * this class has no value for.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel read and write code from the constructor properties, so adding or
 * reordering a property changes the parcel layout.
 */
@Parcelize
data class MatchmakerInfoBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val age: Int?,
    val name_verified: Boolean?,
    val people_verified: Boolean?,
    val online_status: Int?,
    val is_matchmaker: Boolean?,
    val matchmaker_level: Int?,
    val simple: String?,
    val live_id: String?,
    val live_type: Int?,
    val contribution: Int?,
    val avatar_frame: String?,
    val prentice: Int?,
    val name_plate: NamePlateBean?,
    val level_plate: LevelPlateBean?,
    val nobility_info: NobilityBean? = null,
    val link1v1_id: Int?,
    val link1v1_type: Int?,
    val not_disturb: Boolean?,
    val location: String?,
) : Parcelable {

    /**
     * A null or zero link1v1_id counts as not linking; 7 gives true and null gives false.
     */
    fun isLinking(): Boolean = (link1v1_id ?: 0) != 0

    /**
     * Only gender 1 is male; null is treated as 0 and gives false.
     */
    fun isMale(): Boolean = (gender ?: 0) == 1

    fun isMatchMaker(): Boolean = is_matchmaker == true

    /**
     * 转换为 UserInfoBean 对象
     */
    fun toInfoBean(): UserInfoBean {
        // Arguments are positional, so their order must match the target constructor exactly.
        return UserInfoBean(
            uid,
            nickname,
            avatar,
            gender,
            age,
            name_verified,
            people_verified,
            null,
            null,
            null,
            simple,
            avatar_frame,
            nobility_info
        )
    }

    /**
     * 转换为 UserOperatorPrivilegeBean 对象
     */
    fun toPrivilegeOperator(): UserOperatorPrivilegeBean {
        // This call is also positional, and here it passes a fixed true in the eighth slot.
        return UserOperatorPrivilegeBean(
            uid,
            nickname,
            avatar,
            gender,
            age,
            simple,
            null,
            true,
            matchmaker_level,
            null,
            null,
            null,
            online_status,
            null,
            prentice,
            null,
            null,
            avatar_frame,
            null,
            name_plate,
            level_plate,
            name_verified,
            people_verified,
            null,
            null,
            null,
            null,
            null,
            nobility_info,
        )
    }
}
