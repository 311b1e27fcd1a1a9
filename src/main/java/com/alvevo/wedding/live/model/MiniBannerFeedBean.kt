/*
 * Feed item for a mini banner, tagged with its feed type when built.
 */
package com.alvevo.wedding.live.model

class MiniBannerFeedBean(val banner: FeedBannerInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_MINI_BANNER.value
    }

    /**
     * Needs at least two elements; a null list counts as zero, so it is invalid.
     */
    fun isValid() = (banner.elements?.size ?: 0) > 1
}
