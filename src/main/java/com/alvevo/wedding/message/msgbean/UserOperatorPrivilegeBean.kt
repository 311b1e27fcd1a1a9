/*
 * Holds a parcelable snapshot of a user's profile, status and display decorations, with most
 * fields nullable and defaulting to null. Small helpers read gender, role and noble badge with
 * fallbacks for missing values. Two converters copy a subset of the fields into UserInfoBean or
 * UserItemBean.
 */
package com.alvevo.wedding.message.msgbean

import android.os.Parcelable
import com.alvevo.wedding.setting.model.CupidExtendInfoBean
import com.alvevo.wedding.user.model.CoupleInfoBean
import com.alvevo.wedding.user.model.LevelPlateBean
import com.alvevo.wedding.user.model.NamePlateBean
import com.alvevo.wedding.user.model.NobilityBean
import com.alvevo.wedding.user.model.UserItemBean
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel read and write code from the primary constructor properties, so a
 * field added there is carried across a parcel automatically.
 */
@Parcelize
data class UserOperatorPrivilegeBean(
    val uid: String,
    val nickname: String?,
    val avatar: String? = null,
    val gender: Int? = null,
    val age: Int? = null,
    val simple: String? = null,
    val signature: String? = null,
    val is_matchmaker: Boolean? = null,
    val matchmaker_level: Int? = null,
    val is_friend: Boolean? = null,
    var is_liked_passive: Boolean? = null,
    var is_liked_active: Boolean? = null,
    val online_status: Int? = null,
    val online: String? = null,
    val prentice: Int? = null,
    val location: String? = null,
    val privilege: PrivilegeBean? = null,
    val avatar_frame: String? = null,
    val cp: CoupleInfoBean? = null,
    val name_plate: NamePlateBean? = null,
    val level_plate: LevelPlateBean? = null,
    val name_verified: Boolean? = null,
    val people_verified: Boolean? = null,
    val height: Int? = null,
    var show_wall: List<CupidExtendInfoBean>? = null,
    val enter_effect_float: EnterEffectFloatBean? = null,
    val room_bubble_box: RoomBubbleBoxBean? = null,
    var role: Int? = null,
    var nobility_info: NobilityBean? = null
) : Parcelable {

    /**
     * A null gender falls back to 0, so only an explicit 1 counts as male.
     */
    fun isMale() = (gender ?: 0) == 1

    /**
     * A null role reads as 0.
     */
    fun getRoleInt(): Int = role ?: 0

    /**
     * Copying the mutable property to a local keeps the read consistent; the result is null when
     * nobility_info is null.
     */
    fun getNobleUrl(): String? {
        val na = nobility_info
        return na?.badge
    }

    /**
     * Arguments are positional, so their order must match UserInfoBean's constructor; the fixed
     * false and null slots are always filled that way, whatever this bean holds.
     */
    fun toInfoBean(): UserInfoBean {
        return UserInfoBean(
            uid,
            nickname,
            avatar,
            gender,
            age,
            false,
            false,
            null,
            null,
            null,
            simple,
            avatar_frame
        )
    }

    /**
     * Also positional: online_status is copied, while the null slots between the copied fields are
     * always sent as null.
     */
    fun toItemBean(): UserItemBean {
        // The remaining trailing parameters keep their defaults.
        return UserItemBean(
            uid,
            nickname,
            avatar,
            gender,
            age,
            name_verified,
            people_verified,
            online_status,
            null,
            simple,
            null,
            null,
            null,
            null,
            null,
            avatar_frame
        )
    }
}
