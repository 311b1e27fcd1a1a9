/*
 * Two immutable boolean flags, made Parcelable by @Parcelize so they can travel in a Bundle.
 */
package com.alvevo.wedding.message.ui.half

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConversationDialogEnterBean(
    val showRecommend : Boolean,
    val jumpMessage : Boolean
) : Parcelable
