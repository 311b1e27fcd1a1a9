/*
 * A feed entry that wraps dating info, and whose init sets the inherited type to the yule kind.
 */
package com.alvevo.wedding.live.model

class YuleFeedBean(val dating: FeedYuleLiveInfoBean) :FeedBean(){
    init {
        type = FeedType.FEED_TYPE_YULE.value
    }
}
