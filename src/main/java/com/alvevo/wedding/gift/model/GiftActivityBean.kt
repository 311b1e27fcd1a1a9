/*
 * Parcelable gift activity banner with image, text and schema; it counts as valid only when image
 * is non-empty.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftActivityBean(val image: String?, val text: String?, val schema: String?) :
    Parcelable {
    /**
     * 是否是有效礼物奖励信息
     */
    fun isValid() = !TextUtils.isEmpty(image)

}
