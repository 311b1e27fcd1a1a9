package com.alvevo.wedding

/**
 * Null or empty url gives null, never "". When the url does not already end with "_middle" the
 * result is url + "_middle"; otherwise url comes back unchanged.
 */
fun String?.toMiddleImageUrl(): String? = withSuffix("_middle")

/**
 * Same rule as toMiddleImageUrl, using "_small".
 */
fun String?.toSmallImageUrl(): String? = withSuffix("_small")

/**
 * Same rule as toMiddleImageUrl, using "_large".
 */
fun String?.toLargeImageUrl(): String? = withSuffix("_large")

/**
 * Same rule as toMiddleImageUrl, using "_origin".
 */
fun String?.toOriginImageUrl(): String? = withSuffix("_origin")

/**
 * The size the app shows avatars and list images in: the middle one.
 */
fun String?.wdImageUrl(): String? = toMiddleImageUrl()

fun getAvatarUrl(url: String?): String? = url.toMiddleImageUrl()

private fun String?.withSuffix(suffix: String): String? {
    if (this.isNullOrEmpty()) {
        return null
    }
    return if (endsWith(suffix)) this else this + suffix
}
