/*
 * Notification button data: label text, schema target, and optional color and background.
 */
package com.alvevo.wedding.notice

data class NotificationButtonBean(
    val text: String,
    val color: String?,
    val background: String?,
    val schema: String
)
