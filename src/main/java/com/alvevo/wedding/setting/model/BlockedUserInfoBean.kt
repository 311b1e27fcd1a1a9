/*
 * One blocked user's row. Only uid is required, and every other field may be null.
 */
package com.alvevo.wedding.setting.model

data class BlockedUserInfoBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val timestamp: Long?
)
