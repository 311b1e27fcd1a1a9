/*
 * Holds the guest and ticket ids that a successful invite was sent for.
 */
package com.alvevo.wedding.live.model

data class LinkInviteResultBean(
        val guest_id: String?,
        val ticket_id: String?
)
