/*
 * Parcelable holder for a single nullable enter_effect string value.
 */
package com.alvevo.wedding.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PrivilegeBean(val enter_effect: String?): Parcelable
