/*
 * Immutable room parameters for startPublish: user identity, stream, role and video settings.
 */
package com.bralefen.video_render.tencent

data class TXRoomInfo(
        val userId: String,
        val roomId: Int,
        val streamId: String,
        val userSig: String,
        val role: Int,
        val videoConfig: TXVideoConfig,
        val videoOpen: Boolean
)
