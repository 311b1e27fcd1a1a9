/*
 * Has the same two nullable string fields as IntroducePicBean, as a separate type.
 */
package com.alvevo.wedding.wallet.model

data class ResultPicBean(
    val tap_pic_six: String?,
    val tap_pic_thirty: String?,
)
