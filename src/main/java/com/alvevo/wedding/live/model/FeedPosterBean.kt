/*
 * Feed poster data that extends the shared UserInfoBean profile with distance, online state,
 * live-room info, like and private-message flags, and name and level plates. toOperatorBean turns
 * it into a UserOperatorBean for operator-side use.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.user.model.LevelPlateBean
import com.alvevo.wedding.user.model.NamePlateBean
import com.alvevo.wedding.user.model.UserInfoBean

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcelable code from the primary-constructor properties below, and the
 * mutable flags and plates can be changed in place after loading.
 */
@Parcelize
data class FeedPosterBean(
    val distance: String?,
    val online: String?,
    val online_status: Int?,
    val live_id: String?,
    val live_type: Int?,
    var is_liked: Boolean?,
    var sixin: Boolean?,
    var name_plate: NamePlateBean?, // 名字铭牌
    var level_plate: LevelPlateBean? = null, // 等级铭牌
): UserInfoBean() {
    /**
     * Copies the poster's shared profile fields into a UserOperatorBean. is_liked, sixin and
     * live_type are not carried over; matchmaker and friend fields stay null.
     */
    fun toOperatorBean(): UserOperatorBean {
        // online_status, online, name_plate and level_plate come from this class, while the
        // remaining values are read from properties not declared here.
        return UserOperatorBean(
            uid = this.uid,
            nickname = this.nickname,
            avatar = this.avatar,
            gender = this.gender,
            age = this.age,
            simple = this.simple,
            signature = this.signature,
            is_matchmaker = null,
            matchmaker_level = null,
            is_friend = null,
            online_status = this.online_status,
            online = this.online,
            location = this.location,
            avatar_frame = this.avatar_frame,
            name_verified = this.name_verified,
            people_verified = this.people_verified,
            name_plate = name_plate,
            level_plate = level_plate,
            nobility_info = nobility_info
        )
    }
}
