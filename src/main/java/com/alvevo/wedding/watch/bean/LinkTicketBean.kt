/*
 * Holds a ticket_id for a live stream, and every other field, including seat, status and
 * timestamps, is nullable.
 */
package com.alvevo.wedding.watch.bean

data class LinkTicketBean(
    val live_id: String,
    val ticket_id: String,
    val operate_by: String?,
    val author_id: String?,
    val guest_id: String?,
    val seat_id: Int?,
    val status: Int?,
    val created_at: String?,
    val updated_at: String?
)
