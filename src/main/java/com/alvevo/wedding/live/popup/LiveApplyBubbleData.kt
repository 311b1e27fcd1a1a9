/*
 * Holds the nickname, avatar, frame and isMale flag shown in the link-apply bubble.
 */
package com.alvevo.wedding.live.popup

data class LiveApplyBubbleData(
    val nickname: String?,
    val avatar: String?,
    val avatar_frame: String?,
    val isMale: Boolean
)
