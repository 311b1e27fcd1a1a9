/*
 * Parcelable holder of nullable target id, avatar and name strings, plus nobility info defaulting
 * to null.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProtectInfoBean(val target: String?, val target_avatar: String?,
                           val target_name: String?, val nobility_info: NobilityBean? = null): Parcelable
