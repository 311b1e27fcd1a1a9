/*
 * A feed entry that holds a title, and whose init sets the inherited type to the title kind.
 */
package com.alvevo.wedding.live.model

class TitleFeedBean(var title:String) :FeedBean(){
    init {
        type = FeedType.FEED_TYPE_TITLE.value
    }
}
