/*
 * One image in a publish request: its source, width and height.
 */
package com.alvevo.wedding.dynamic.model

data class ImageElementBean(
    val origin: String,
    val width: Int,
    val height: Int
)
