/*
 * Holds a PK's state plus its red and blue anchors, and finds the anchor whose uid equals a given
 * one.
 */
package com.alvevo.wedding.live.model

import android.text.TextUtils

data class PKDetailBean(
    val state: Int?,
    val red_anchor: PKUserBean?,
    val blue_anchor: PKUserBean?
) {
    // 获取当前主播的pk b信息
    fun getAuthorPKUser(uid: String?): PKUserBean? {
        // Red is checked first; a null uid matches an anchor whose uid is null, since
        // TextUtils.equals treats two nulls as equal.
        return when {
            TextUtils.equals(uid, this.red_anchor?.uid) -> this.red_anchor
            TextUtils.equals(uid, this.blue_anchor?.uid) -> this.blue_anchor
            else -> null
        }
    }
}
