/*
 * Carries an emotion's chat text, operator and live id over the event bus.
 */
package com.alvevo.wedding.emotion.ui

import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean

data class EmotionChatBean(
    val operator: UserOperatorPrivilegeBean,
    val text: String,
    val liveId: String?
)
