package com.alvevo.wedding.dynamic.model

import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType

/**
 * The row shown in place of the comments when a dynamic has none.
 */
class CommentEmptyFeedBean : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_COMMENT_EMPTY.value
    }
}
