package com.alvevo.wedding.party.model

/**
 * The caller's role in a group, as a ChatGroupRole ordinal.
 */
data class ChatRoleBean(val role: Int?)
