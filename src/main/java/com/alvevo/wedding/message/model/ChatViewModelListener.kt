/*
 * One no-argument callback that signals a chat has changed.
 */
package com.alvevo.wedding.message.model

interface ChatViewModelListener {
    fun onChatUpdated()
}
