package com.alvevo.wedding.home.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 相亲大厅
 */
@Parcelize
data class BlindDateFeedList(
    val feeds: List<BlindDateFeed>,
    val offset: Int,
    val more: Boolean
) : Parcelable
