/*
 * Plain data pair of a required mobile string and an optional region; it is not Parcelable.
 */
package com.alvevo.wedding.user.model

data class PhoneBean(
        val mobile : String,
        val region : String?
)
