/*
 * Parcelable holder of an optional, null-by-default string list.
 */
package com.alvevo.wedding.party.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatGroupAccessBean(
    val hitch_text:List<String>? = null
) : Parcelable
