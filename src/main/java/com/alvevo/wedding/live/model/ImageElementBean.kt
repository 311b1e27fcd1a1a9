/*
 * Describes an image by its origin string and optional width and height.
 */
package com.alvevo.wedding.live.model

data class ImageElementBean (
    val origin: String,
    val width: Int?,
    val height: Int?
)
