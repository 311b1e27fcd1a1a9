/*
 * Receives taps on a conversation row and on its avatar.
 */
package com.alvevo.wedding.message.tencentim.conversation2

interface WDConversationListener {
    fun onConversationClick(info: WDConversationInfo)
    fun onConversationHeadClick(info: WDConversationInfo)
}
