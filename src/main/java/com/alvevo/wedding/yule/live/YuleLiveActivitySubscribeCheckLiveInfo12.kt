/*
 * One shared function object that takes a LiveInfoBean; invoke forwards it to onLiveInfo, whose
 * body is empty.
 */
package com.alvevo.wedding.yule.live

import com.alvevo.wedding.live.model.LiveInfoBean

object YuleLiveActivitySubscribeCheckLiveInfo12 : (LiveInfoBean) -> Unit {
    override fun invoke(liveInfo: LiveInfoBean) {
        onLiveInfo(liveInfo)
    }

    private fun onLiveInfo(liveInfo: LiveInfoBean) {
    }
}
