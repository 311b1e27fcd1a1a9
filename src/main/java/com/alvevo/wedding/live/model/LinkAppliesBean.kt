/*
 * Holds male and female LinkAppliesItemBean lists plus an optional count.
 */
package com.alvevo.wedding.live.model

data class LinkAppliesBean(
    val males: MutableList<LinkAppliesItemBean>?,
    val females: MutableList<LinkAppliesItemBean>?,
    val count: Int?
)
