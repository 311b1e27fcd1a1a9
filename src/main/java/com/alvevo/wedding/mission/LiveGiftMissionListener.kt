package com.alvevo.wedding.mission

/**
 * Asked by LiveGiftMissionViewModel after a mission gift is sent: whether the viewer is on the mic.
 */
interface LiveGiftMissionListener {
    fun isOnMic(): Boolean
}
