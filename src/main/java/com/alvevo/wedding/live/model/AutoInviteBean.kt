/*
 * Immutable value holding a live id, seat number, optional gender and status flag.
 */
package com.alvevo.wedding.live.model

data class AutoInviteBean(
    val live_id: String,
    val seat_id: Int,
    val gender: Int?,
    val status: Boolean
)
