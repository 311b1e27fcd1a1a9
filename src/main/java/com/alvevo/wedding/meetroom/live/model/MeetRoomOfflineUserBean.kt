/*
 * Parcelable user record holding uid, nickname, avatar, gender code and avatar frame, with a
 * gender check and conversions into UserInfoBean and UserItemBean for code that expects those
 * types.
 */
package com.alvevo.wedding.meetroom.live.model

import android.os.Parcelable
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserItemBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MeetRoomOfflineUserBean(
    val uid: String,
    val nickname: String,
    val avatar: String?,
    val gender: Int?,
    val avatar_frame: String?
) : Parcelable {
    /**
     * A null gender falls back to GENDER_UNSPECIFIED's ordinal, so it compares as not male; only a
     * gender equal to MALE's ordinal gives true.
     */
    val isMale: Boolean
        get() = (gender ?: Gender.GENDER_UNSPECIFIED.ordinal) == Gender.MALE.ordinal

    /**
     * Arguments are positional: seven nulls fill the slots between gender and avatar frame, so any
     * change to UserInfoBean's parameter order must be mirrored here.
     */
    fun toUserInfoBean(): UserInfoBean {
        return UserInfoBean(
            uid,
            nickname,
            avatar,
            gender,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            avatar_frame
        )
    }

    /**
     * Same mapping as toUserInfoBean, but UserItemBean needs eleven null slots between gender and
     * avatar frame.
     */
    fun toUserItemBean(): UserItemBean {
        return UserItemBean(
            uid,
            nickname,
            avatar,
            gender,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            avatar_frame
        )
    }
}
