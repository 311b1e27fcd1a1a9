/*
 * Holds a list of link applications and a count, both of which may be null.
 */
package com.alvevo.wedding.live.model

data class PartyLinkAppliesBean(
    val items: List<LinkAppliesItemBean>?,
    val count: Int?
)
