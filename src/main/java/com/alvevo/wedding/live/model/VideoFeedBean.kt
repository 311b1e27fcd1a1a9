/*
 * A feed entry that wraps video info, and whose init sets the inherited type to the video kind.
 */
package com.alvevo.wedding.live.model

class VideoFeedBean(val video: FeedVideoInfoBean) :FeedBean() {
    init {
        type = FeedType.FEED_TYPE_VIDEO.value
    }
}
