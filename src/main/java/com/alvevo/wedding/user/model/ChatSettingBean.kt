/*
 * Parcelable chat settings bean in which pay_contact alone is mutable.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatSettingBean(
    val not_disturb: Boolean?,
    val chat_type: Int?,
    val phone: String?,
    val qq: String?,
    val wechat: String?,
    var pay_contact: Boolean?
) : Parcelable {
    /**
     * True only when phone, QQ and WeChat are all non-null and non-empty; a single missing value
     * makes it false.
     */
    fun hasFullContact(): Boolean {
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(qq) && !TextUtils.isEmpty(wechat)
    }
}
