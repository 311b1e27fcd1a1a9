/*
 * Parcelable topic record in which only topic_id and title are non-null.
 */
package com.alvevo.wedding.live.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel read and write code from these constructor properties.
 */
@Parcelize
data class DynamicTopicElementBean(
    val image: String?,
    val topic_id: String,
    val desc: String?,
    val title: String,
    val users: Long?,
    val status: Int?
) : Parcelable
