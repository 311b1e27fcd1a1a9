/*
 * Parcelable, subclassable user profile where every field but uid defaults to null; the helpers
 * turn nullable values into plain booleans.
 */
package com.alvevo.wedding.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class UserInfoBean(
        val uid: String = "",
        val nickname: String? = null,
        val avatar: String? = null,
        val gender: Int? = null,
        val age: Int? = null,
        val name_verified: Boolean? = null,
        val people_verified: Boolean? = null,
        val location: String? = null,
        val income: Int? = null,
        val signature: String? = null,
        val simple: String? = null,
        val avatar_frame: String? = null
    ) : Parcelable {

    fun isMale(): Boolean {
        // Only gender code 1 counts as male; null or any other value gives false.
        return gender == 1
    }


    fun isNameVerified(): Boolean {
        // Null counts as not verified.
        return name_verified == true
    }

    fun isZhenrenVerified(): Boolean {
        return people_verified == true
    }
}
