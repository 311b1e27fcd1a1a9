/*
 * Feed item carrying two flags, with its type set to the CP match banner value in init.
 */
package com.alvevo.wedding.live.model

class CPMatchBannerBean(
    val hasCp: Boolean,
    val hasGroup: Boolean
): FeedBean() {
    init {
        type = FeedType.FEED_TYPE_CP_MATCH_BANNER.value
    }
}
