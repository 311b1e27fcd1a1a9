/*
 * Parcelable data class holding a nullable uri and a nullable list of TextElementBean. @Parcelize
 * generates its Parcel code.
 */
package com.alvevo.wedding.message.msgbean

import android.os.Parcelable

import com.alvevo.wedding.notice.TextElementBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class EnterEffectFloatBean (
        val uri: String?,
        val text_element : List<TextElementBean>?
): Parcelable
