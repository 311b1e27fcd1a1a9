/*
 * Groups a user id, room id, user signature and role.
 */
package com.bralefen.video_render.tencent

data class TXVoiceRoomInfo(val userId: String, val roomId: Int, val userSig: String, val role: Int)
