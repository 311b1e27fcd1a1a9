/*
 * Feed item wrapping live info, tagged with the live feed type when constructed.
 */
package com.alvevo.wedding.live.model

class LiveFeedBean(val live: FeedLiveInfoBean) : FeedBean() {
    init {
        type = (FeedType.FEED_TYPE_LIVE.value)
    }
}
