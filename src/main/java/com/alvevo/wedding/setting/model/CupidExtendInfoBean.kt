/*
 * Parcelable record holding a greet_id, editable content and an optional pass flag.
 */
package com.alvevo.wedding.setting.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CupidExtendInfoBean(val greet_id: String, var content: String, var pass: Boolean?) :
    Parcelable
