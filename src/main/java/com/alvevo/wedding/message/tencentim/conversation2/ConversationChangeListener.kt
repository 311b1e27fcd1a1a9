/*
 * Receives every batch of new or changed conversations from ConversationManager.
 */
package com.alvevo.wedding.message.tencentim.conversation2

interface ConversationChangeListener {
    fun onConversationsChanged(infos: MutableList<WDConversationInfo>)
}
