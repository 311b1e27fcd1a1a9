/*
 * Placeholder feed row typed FEED_TYPE_SUIT_EMPTY, used when suit feeds are missing.
 */
package com.alvevo.wedding.home.model

import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType

class SuitEmptyFeedBean : FeedBean() {
    init {
        this.type = FeedType.FEED_TYPE_SUIT_EMPTY.value
    }
}
