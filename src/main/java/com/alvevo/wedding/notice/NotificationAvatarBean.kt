/*
 * Avatar image reference with an optional frame image for a notification.
 */
package com.alvevo.wedding.notice

data class NotificationAvatarBean(
    var avatar: String,
    var avatar_frame: String?
)
