/*
 * Live room reference; valid only when live_id is non-empty.
 */
package com.alvevo.wedding.home.ui

import android.text.TextUtils

data class RecommendLiveBean(
    val live_id: String?,
    val live_type: Int?
) {
    fun isValid(): Boolean = !TextUtils.isEmpty(live_id)
}
