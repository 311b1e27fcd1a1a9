/*
 * A feed entry carrying party chat group info, whose type is set to party when constructed.
 */
package com.alvevo.wedding.live.model

class PartyFeedBean(
    val chat_group: FeedPartyInfoBean
) : FeedBean() {
    init {
        this.type = FeedType.FEED_TYPE_PARTY.value
    }
}
