/*
 * Parcelable holder for one nullable uri string, passable through a Parcel.
 */
package com.alvevo.wedding.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RoomBubbleBoxBean(
    val uri:String?
):Parcelable
