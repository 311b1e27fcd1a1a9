/*
 * Immutable banner entry in which only the image is required and the other fields may be null.
 */
package com.alvevo.wedding.live.model

data class BannerElementBean (
    val title: String?,
    val image: String,
    val target: String?,
    val description: String?
)
