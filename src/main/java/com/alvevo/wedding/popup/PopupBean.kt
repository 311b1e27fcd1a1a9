/*
 * Parcelable popup request, so delayed shows can travel inside a message Bundle.
 */
package com.alvevo.wedding.popup

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PopupBean(
    val url: String,
    val priority: Long,
    val delay: Long) : Parcelable
