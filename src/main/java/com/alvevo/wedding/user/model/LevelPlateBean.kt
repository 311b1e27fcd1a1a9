/*
 * Parcelable plate data, valid only when uri is non-empty and lv exceeds zero.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LevelPlateBean(
    val uri: String?,
    val lv: Int?

) : Parcelable {

    fun isValid(): Boolean {
        return !TextUtils.isEmpty(uri) && (lv ?: 0) > 0
    }
}
