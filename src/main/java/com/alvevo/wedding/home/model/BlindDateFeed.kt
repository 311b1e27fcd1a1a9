/*
 * Parcelable value holding one feed entry's id, live title, city and age.
 */
package com.alvevo.wedding.home.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class BlindDateFeed(
    val id: Int,
    val liveTitle: String,
    val city: String,
    val age: Int
) : Parcelable
