/*
 * Parcelable greeting record: fixed id, editable content, optional status and type.
 */
package com.alvevo.wedding.setting.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GreetInfoBean(
    val greet_id: String,
    var content: String,
    var status: Int?,
    var type: Int?
) : Parcelable
