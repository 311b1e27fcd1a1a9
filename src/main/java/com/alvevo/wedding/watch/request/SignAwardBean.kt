/*
 * Holds the fields parsed from a sign award response.
 */
package com.alvevo.wedding.watch.request

import android.text.TextUtils

/**
 * 签到返回
 */
data class SignAwardBean(
    val award: String?,
    val text: String?,
    val title: String?,
    val cur_day: Int?,
) {
    /**
     * False when text is null or empty, whatever the other fields hold.
     */
    val isValid: Boolean
        get() = !TextUtils.isEmpty(text)
}
