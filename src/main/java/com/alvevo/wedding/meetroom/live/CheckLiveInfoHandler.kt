/*
 * Accepts a live info bean as a plain function value and discards it without any effect.
 */
package com.alvevo.wedding.meetroom.live

import com.alvevo.wedding.live.model.LiveInfoBean

internal object CheckLiveInfoHandler : (LiveInfoBean) -> Unit {
    override fun invoke(live: LiveInfoBean) {
        handleLiveInfo(live)
    }

    private fun handleLiveInfo(live: LiveInfoBean) {
        // no-op
    }
}
