/*
 * Fills a conversation row. It hides the time when timeSeconds is not positive and otherwise
 * formats it after converting seconds to milliseconds. The unread badge shows only a positive
 * count, capped in its text.
 */
package com.alvevo.wedding.message.ui

import java.util.Date
import android.view.View
import com.bralefen.utils.DateTimeUtil
import com.alvevo.wedding.databinding.LayoutConversationItemBinding
import com.alvevo.wedding.toMiddleImageUrl

/**
 * Fills one conversation row: name, last message, time in seconds and the unread badge.
 */
fun LayoutConversationItemBinding.showConversation(
    title: String?,
    message: CharSequence?,
    timeSeconds: Long,
    unread: Int,
    avatar: String?
) {
    nameText.text = title
    messageText.text = message
    timeText.visibility = if (timeSeconds > 0) View.VISIBLE else View.GONE
    // Seconds to milliseconds: 90 becomes Date(90000).
    timeText.text = if (timeSeconds > 0) DateTimeUtil.formatDate(Date(timeSeconds * 1000)) else null
    unreadCount.visibility = if (unread > 0) View.VISIBLE else View.GONE
    // The text is set even while the badge is hidden. 120 shows "99+", and 99 shows "99".
    unreadCount.text = if (unread > 99) "99+" else unread.toString()
    this.avatar.setAvatarUrl(avatar.toMiddleImageUrl(), false)
}
