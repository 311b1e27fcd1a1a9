/*
 * Parcelable entry options where every field has a default, so LiveEnterBean() is valid and delay
 * defaults to 0.
 */
package com.alvevo.wedding.watch.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveEnterBean(
    val signType: Int? = null,
    val delay:Int = 0,
    val schema:String? = null
) :Parcelable
