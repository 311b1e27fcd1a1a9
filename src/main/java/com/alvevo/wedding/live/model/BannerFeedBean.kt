/*
 * Wraps banner info as a feed item, setting its type to the banner value when constructed.
 */
package com.alvevo.wedding.live.model

class BannerFeedBean(val banner: FeedBannerInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_BANNER.value
    }
}
