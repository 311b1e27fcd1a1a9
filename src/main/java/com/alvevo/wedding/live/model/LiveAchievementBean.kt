/*
 * Parcelable data holder for male and female counts, a duration and a display total.
 */
package com.alvevo.wedding.live.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveAchievementBean(
        val male:Int,
        val female:Int,
        //时长
        val duration:Long,
        val total:String
):Parcelable
