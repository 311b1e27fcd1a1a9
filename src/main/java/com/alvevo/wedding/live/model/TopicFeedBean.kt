/*
 * A feed entry that wraps topic info, and whose init sets the inherited type to the topic kind.
 */
package com.alvevo.wedding.live.model

class TopicFeedBean(val topic_info: FeedTopicInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_TOPIC.value
    }
}
