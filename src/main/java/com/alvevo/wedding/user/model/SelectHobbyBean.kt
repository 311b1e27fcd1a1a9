/*
 * Six nullable label-item lists, one per hobby category: sport, music, movie, book, food, travel.
 */
package com.alvevo.wedding.user.model

data class SelectHobbyBean(
    val sport: List<SelectLabelItemBean>?,
    val music: List<SelectLabelItemBean>?,
    val movie: List<SelectLabelItemBean>?,
    val book: List<SelectLabelItemBean>?,
    val food: List<SelectLabelItemBean>?,
    val travel: List<SelectLabelItemBean>?
)
