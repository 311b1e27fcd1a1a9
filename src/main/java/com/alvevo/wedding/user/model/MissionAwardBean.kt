/*
 * Pairs formatted award text with a flag set only when the mission is finished.
 */
package com.alvevo.wedding.user.model

data class MissionAwardBean(
    val text: String,
    val award: Boolean
)
