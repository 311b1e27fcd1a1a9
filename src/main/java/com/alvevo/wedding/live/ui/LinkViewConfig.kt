package com.alvevo.wedding.live.ui

/**
 * How one LiveLinkView seat behaves: whether the empty seat offers inviting, which seat it is, and
 * whether the viewer of this seat is the anchor.
 */
data class LinkViewConfig(
    val isInviteAllowed: Boolean,
    val seatIndex: Int,
    val isAnchor: Boolean
)
