/*
 * A parcelable user record holding nullable profile fields, with boolean views over the nullable
 * gender and verification values and converters into UserInfoBean and UserOperatorBean. cloneUser
 * builds a fresh instance from the base profile fields only, leaving the plate, nobility and flag
 * fields at their defaults.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only the constructor properties to the parcel; the computed getters below are
 * rebuilt from them on read.
 */
@Parcelize
data class UserItemBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val age: Int?,
    val name_verified: Boolean?,
    val people_verified: Boolean?,
    val online_status: Int?,
    val status: Int?,
    val simple: String?,
    val live_id: String?,
    val live_type: Int?,
    val contribution: Int?,
    val location: String?,
    val height: Int?,
    val avatar_frame: String?,
    val name_plate: NamePlateBean? = null,
    var level_plate: LevelPlateBean? = null,
    val nobility_info: NobilityBean? = null,
    var sixin: Boolean = false,
    val is_matchmaker: Boolean? = false,
    var invite_status: Boolean? = false
) : Parcelable {
    /**
     * Only a gender of 1 counts as male, so a null gender, 0 or any other value gives false.
     */
    val isMale: Boolean
        get() = (gender ?: 0) == 1

    /**
     * A null name_verified reads as unverified.
     */
    val isNameVerified: Boolean
        get() = name_verified ?: false

    val isZhenrenVerified: Boolean
        get() = people_verified ?: false

    /**
     * The eighth to tenth arguments are always passed as null, since this bean has no fields for
     * them.
     */
    fun toInfoBean(): UserInfoBean {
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
            avatar_frame
        )
    }

    // Fields the operator bean has but this bean lacks are filled with empty values
    fun toOperatorBean(): UserOperatorBean {
        return UserOperatorBean(
            uid,
            nickname,
            avatar,
            gender,
            age,
            "",
            "",
            false,
            0,
            false,
            false,
            false,
            0,
            "",
            0,
            location,
            avatar_frame,
            name_verified,
            people_verified,
            null,
            height,
            null,
            name_plate
        )
    }

    /**
     * Unlike copy(), this does not carry over name_plate, level_plate, nobility_info, sixin,
     * is_matchmaker or invite_status. The clone gets null plates, sixin false, and false for
     * is_matchmaker and invite_status, even if the source had them set.
     */
    fun cloneUser(): UserItemBean {
        return UserItemBean(
            uid = uid,
            nickname = nickname,
            avatar = avatar,
            gender = gender,
            age = age,
            name_verified = name_verified,
            people_verified = people_verified,
            online_status = online_status,
            status = status,
            simple = simple,
            live_id = live_id,
            live_type = live_type,
            contribution = contribution,
            location = location,
            height = height,
            avatar_frame = avatar_frame
        )
    }
}
