/*
 * Parcelable holder of optional account states and a text liked count.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountStatesBean(val states: List<AccountStateBean>?,
                             val liked_count:String?) : Parcelable
