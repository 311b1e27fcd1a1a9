/*
 * Holds a charge banner: an image, with optional text and schema.
 */
package com.alvevo.wedding.wallet.model

data class ChargeBannerItemBean(
    val image: String,
    val text: String?,
    val schema: String?,
)
