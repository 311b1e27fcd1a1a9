/*
 * Holds optional hobby tag lists in six categories and reports whether any one is non-empty.
 */
package com.alvevo.wedding.user.model

data class HobbyBean(

    val sport: List<String>?,
    val music: List<String>?,
    val movie: List<String>?,
    val book: List<String>?,
    val food: List<String>?,
    val travel: List<String>?

) {

    /**
     * 是否有数据
     */
    fun hasData(): Boolean {
        // Null lists count as size zero, just like empty ones.
        return (sport?.size ?: 0) > 0 ||
                (music?.size ?: 0) > 0 ||
                (movie?.size ?: 0) > 0 ||
                (book?.size ?: 0) > 0 ||
                (food?.size ?: 0) > 0 ||
                (travel?.size ?: 0) > 0
    }
}
