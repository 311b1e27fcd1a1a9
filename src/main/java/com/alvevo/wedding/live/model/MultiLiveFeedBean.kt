/*
 * Feed item wrapping multi-live info, tagged with the multi-live feed type when built.
 */
package com.alvevo.wedding.live.model

class MultiLiveFeedBean(val dating: FeedMultiLiveInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_MULTI_LIVE.value
    }
}
