/*
 * Mutable base for feed items, where BannerFeedBean and CPMatchBannerBean overwrite type in init
 * and any other item keeps the unspecified value.
 */
package com.alvevo.wedding.live.model

open class FeedBean {
    var feed_id: String? = null
    var rec_from: String? = null
    var timestamp: Long? = null

    var type: Int = FeedType.FEED_TYPE_UNSPECIFIED.value
}
