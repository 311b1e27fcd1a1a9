/*
 * Immutable data holder for a uid and three nullable numeric fields.
 */
package com.alvevo.wedding.setting.model

data class UserInfoBeforeCancelBean(
        val uid: String,
        val status: Int?,
        val xitang: Long?,
        val rest: Long?
)
