/*
 * Success handler for link invite results: posts a new LiveLinkApplyEvent on the shared EventBus
 * and ignores the result bean's contents.
 */
package com.alvevo.wedding.party.ui

import com.bralefen.manager.EventBusManager
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent

object SubscribeLinkEventPoster : (LinkInviteResultBean) -> Unit {
    override fun invoke(it: LinkInviteResultBean) {
        EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
    }
}
