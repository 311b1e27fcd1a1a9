package com.alvevo.wedding.message.ui

/**
 * Told when a chat row asks to enter the live room uid of the given live type.
 */
interface ChatMessageListListener {
    fun onItemAction(uid: String?, live_type: Int?)
}
