/*
 * Immutable Parcelable value holding a source type, source ID and nullable token code.
 */
package com.alvevo.wedding.login

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code from the three constructor properties.
 */
@Parcelize
data class BindingInfoBean(val sourceType: Int, val sourceID: String, val tokenCode: String?):Parcelable
