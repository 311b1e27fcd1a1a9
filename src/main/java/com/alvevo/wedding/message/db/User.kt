/*
 * Room entity and Parcelable data class holding a user's profile, keyed by uid, where gender is
 * stored as a Gender ordinal and later compared against it.
 */
package com.alvevo.wedding.message.db

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alvevo.wedding.user.model.Gender
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity
data class User(
    @PrimaryKey
    var uid: String,
    var nickname: String?,
    var avatar: String?,
    var gender: Int?,
    var age: Int?,
    var simple: String?,
    var signature: String?,
    var name_verified: Boolean? = null,
    var people_verified:  Boolean? = null,
    var location: String?,
    var avatar_frame: String?,
    val is_matchmaker: Boolean?,
    var matchmaker_level: Int?,
    var data_version: Long? = null,
    var extraInt1: Int? = 0,
    var extraInt2: Int? = 0,
    var extraInt3: Int? = 0,
    var extraData1: String? = "",
    var extraData2: String? = "",
    var extraData3: String? = ""
):Parcelable{
    fun isMale(): Boolean {
        // A null gender falls back to the GENDER_UNSPECIFIED ordinal, so it cannot match MALE and
        // isMale returns false.
        val uid= gender?:Gender.GENDER_UNSPECIFIED.ordinal
        return uid == Gender.MALE.ordinal
    }
    /**
     * Prints only uid, nickname, avatar and gender, leaving the other fields out.
     */
    override fun toString(): String {
        return "uid:$uid,nickname:$nickname,avatar:$avatar,gender:$gender"
    }
}
