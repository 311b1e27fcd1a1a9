/*
 * Singleton live-info callback that accepts a LiveInfoBean and ignores it.
 */
package com.alvevo.wedding.proom.live

import com.alvevo.wedding.live.model.LiveInfoBean

object ProomLiveActivitySubscribeCheckLiveInfo12 : (LiveInfoBean) -> Unit {
    override fun invoke(it: LiveInfoBean) {}
}
