/*
 * Parcelable holder of a level, a badge string and a mystery flag, all nullable.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NobilityBean (
        val level : Int?,
        val badge : String?,
        val mystery : Boolean?
    ) : Parcelable
