/*
 * Parcelable wrapper around one nullable uri, with its Parcel code generated by @Parcelize.
 */
package com.alvevo.wedding.message.msgbean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class IMBubbleBoxBean(
        val uri: String?
): Parcelable
