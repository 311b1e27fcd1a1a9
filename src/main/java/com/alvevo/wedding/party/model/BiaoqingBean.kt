/*
 * Holds an optional item list; hasData treats null and empty alike.
 */
package com.alvevo.wedding.party.model

data class BiaoqingBean(
    val data: List<BiaoqingItemBean>?
) {
    fun hasData(): Boolean = (data?.size ?: 0) > 0
}
