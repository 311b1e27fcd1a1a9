/*
 * Immutable holder of one item's two URI strings and name.
 */
package com.alvevo.wedding.party.model

data class BiaoqingItemBean(
    val uri: String,
    val sub_uri: String,
    val name: String
)
