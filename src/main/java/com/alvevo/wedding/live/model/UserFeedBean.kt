/*
 * A feed entry that wraps user info, and whose init sets the inherited type to the user kind.
 */
package com.alvevo.wedding.live.model

class UserFeedBean(val user: FeedUserInfoBean) :FeedBean(){
    init {
        type = FeedType.FEED_TYPE_USER.value
    }
}
