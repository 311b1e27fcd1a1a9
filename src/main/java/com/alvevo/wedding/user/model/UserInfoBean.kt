/*
 * Parcelable user profile whose fields mirror server data and are mostly nullable. Its derived
 * flags treat a missing value as false.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class UserInfoBean(

    var uid: String = "",
    var nickname: String? = null,
    var avatar: String? = null,
    var gender: Int? = null,
    var age: Int? = null,
    var name_verified: Boolean? = null,
    var people_verified: Boolean? = null,
    var location: String? = null,
    var income: Int? = null,
    var signature: String? = null,
    var simple: String? = null,
    var avatar_frame: String? = null,
    val nobility_info: NobilityBean? = null
) : Parcelable {

    /**
     * A null gender falls back to GENDER_UNSPECIFIED's ordinal, so the result is true only when
     * gender equals MALE's ordinal.
     */
    val isMale: Boolean
        get() = (gender
            ?: Gender.GENDER_UNSPECIFIED.ordinal
            ) == Gender.MALE.ordinal

    /**
     * Null is treated the same as false, so only an explicit true counts as verified.
     */
    val isNameVerified: Boolean
        get() = name_verified == true

    /**
     * isZhenrenVerified 真人认审状态
     */
    val isZhenrenVerified: Boolean
        get() = people_verified == true
}
