/*
 * Holds mutable flags for one link slot. By default it is enabled with the normal live type, and
 * every other flag is false.
 */
package com.alvevo.wedding.live.ui

import com.alvevo.wedding.live.model.LiveTypeBean

class LinkViewData(
    var isEnabled: Boolean = true,
    var liveType: Int = LiveTypeBean.LIVE_TYPE_NORMAL.value,
    var isLocked: Boolean = false,
    var isMuted: Boolean = false,
    var onStage: Boolean = false,
    var admin: Boolean = false,
    var isLinked: Boolean = false,
    var isSpeaking: Boolean = false,
    var isRecording: Boolean = false
) {
}
