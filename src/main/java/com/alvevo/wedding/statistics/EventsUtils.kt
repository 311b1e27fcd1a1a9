package com.alvevo.wedding.statistics

import com.alvevo.wedding.live.model.LiveTypeBean

/**
 * Maps a live type number to its display name; several types share one name. Null or unmatched
 * types give an empty string, never null.
 */
fun getLiveTypeName(liveType: Int?): String = when (liveType) {
    LiveTypeBean.LIVE_TYPE_NORMAL.value,
    LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value,
    LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> "3人房"
    LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
    LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> "交友房"
    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> "天使房"
    LiveTypeBean.LIVE_TYPE_MEET.value -> "遇见房"
    else -> ""
}
