package com.alvevo.wedding.message.tencentim.conversation2

/**
 * Told the total unread message count whenever it changes.
 */
fun interface MessageUnreadListener {
    fun onUnreadCountChanged(count: Long)
}
