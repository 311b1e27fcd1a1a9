/*
 * A FeedBean whose type is fixed at construction to the relate-empty feed type.
 */
package com.alvevo.wedding.home.model

import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType

class RelateEmptyFeedBean : FeedBean() {
    init {
        this.type = FeedType.FEED_TYPE_RELATE_EMPTY.value
    }
}
