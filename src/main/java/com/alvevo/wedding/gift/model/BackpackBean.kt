/*
 * Backpack response: optional item list plus optional failure code.
 */
package com.alvevo.wedding.gift.model

data class BackpackBean(
    val items: List<BackpackItemBean>?,
    val failureCode: Int?
)
