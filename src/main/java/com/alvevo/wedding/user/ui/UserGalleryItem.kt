/*
 * One gallery entry: a remote image URL and a drawable resource id used as a fallback.
 */
package com.alvevo.wedding.user.ui

data class UserGalleryItem(val image: String?, val res: Int?)
