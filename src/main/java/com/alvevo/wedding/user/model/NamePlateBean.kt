/*
 * Parcelable model of a name plate that comes in two forms: type 1 needs only a uri, and type 2
 * needs background colors and text elements. Nullable layout fields get getters that default to
 * zero, and the validity checks decide which form, if any, can be used.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import android.text.TextUtils
import com.alvevo.wedding.notice.TextElementBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NamePlateBean (
    val type : Int?,
    val uri: String?,
    val width: Int?,
    val height: Int?,
    val icon: String?,
    val icon_l: Int?,
    val icon_w: Int?,
    val icon_h: Int?,
    val bg_colors: List<String>?,
    val bg_l: Int?,
    val text_element: List<TextElementBean>?,
    val text_l: Int?,
    val text_r: Int?
): Parcelable {

    /**
     * Each getter turns a missing value into 0, so a null icon_w reads as an iconWidth of 0.
     */
    val iconWidth: Int
        get() = icon_w ?: 0
    val iconHeight: Int
        get() = icon_h ?: 0
    val iconLeft: Int
        get() = icon_l ?: 0
    val bgLeft: Int
        get() = bg_l ?: 0
    val textLeft: Int
        get() = text_l ?: 0
    val textRight: Int
        get() = text_r ?: 0

    /**
     * 判断当前数据对象是否有效
     */
    fun isValid(): Boolean {
        // Type 1 is valid when uri is non-null and non-empty, and every other field is ignored.
        if (type == 1) {
            return !TextUtils.isEmpty(uri)
        }

        if (type == 2) {
            // A null list counts as size 0, so a type 2 plate with null bg_colors is invalid.
            return (bg_colors?.size ?: 0) > 0 && (text_element?.size ?: 0) > 0
        }
        // A null type or any type other than 1 or 2 is invalid.
        return false
    }

    /**
     * isValid is true exactly when either isValidStable or isValidVariable is true, because these
     * two repeat its per-type checks.
     */
    fun isValidStable(): Boolean {
        return (type == 1) && !TextUtils.isEmpty(uri)
    }

    fun isValidVariable(): Boolean {
        return (type == 2) && (bg_colors?.size ?: 0) > 0 && (text_element?.size ?: 0) > 0
    }
}
