/*
 * Holds a nullable list of live room ids and a nullable next value.
 */
package com.alvevo.wedding.live.model

data class LiveListBean(
    val live_ids: MutableList<String>?,
    val next: String?
)
