package com.alvevo.wedding.party.model

/**
 * Unread message count of the joined groups.
 */
data class GroupUnreadBean(val count: Long?)
