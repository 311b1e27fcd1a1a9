/*
 * Holds a topic name and id, parcelable for Android component passing.
 */
package com.alvevo.wedding.dynamic.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TopicBean(val topic: String, val topic_id: String) : Parcelable
