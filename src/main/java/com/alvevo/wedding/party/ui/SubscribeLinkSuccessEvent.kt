/*
 * Success handler that ignores its string and posts a fresh LiveLinkApplyEvent on the shared
 * EventBus.
 */
package com.alvevo.wedding.party.ui

import com.bralefen.manager.EventBusManager
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent

object SubscribeLinkSuccessEvent : (String) -> Unit {
    override fun invoke(result: String) {
        EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
    }
}
