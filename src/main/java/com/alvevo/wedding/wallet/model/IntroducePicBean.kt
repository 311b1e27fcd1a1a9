/*
 * Pairs two nullable strings, tap_pic_six and tap_pic_thirty, as plain data.
 */
package com.alvevo.wedding.wallet.model

data class IntroducePicBean(
    val tap_pic_six: String?,
    val tap_pic_thirty: String?,
)
