package com.alvevo.wedding.live.ui

import com.alvevo.wedding.live.model.LiveTypeBean

/**
 * Mutable state holder; defaults describe an enabled, unlocked, idle normal live.
 */
class LinkViewData(
    var enabled: Boolean = true,
    var liveType: Int = LiveTypeBean.LIVE_TYPE_NORMAL.value,
    var locked: Boolean = false,
    var muted: Boolean = false,
    var onStage: Boolean = false,
    var admin: Boolean = false,
    var linked: Boolean = false,
    var speaking: Boolean = false,
    var recording: Boolean = false
) {
}
