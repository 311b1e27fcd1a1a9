package com.alvevo.wedding.party.model

/**
 * The groups the user has joined.
 */
data class JoinedChatBean(val data: List<ChatGroupInfoBean>?)
