/*
 * Singleton function taking live info; invoking it calls a private handler whose body is empty.
 */
package com.alvevo.wedding.live

import com.alvevo.wedding.live.model.LiveInfoBean

object CheckLiveInfoHandler : (LiveInfoBean) -> Unit {
    override fun invoke(liveInfo: LiveInfoBean) {
        handleLiveInfo(liveInfo)
    }

    private fun handleLiveInfo(liveInfo: LiveInfoBean) {

    }
}
