/*
 * A feed item holding the users who recently liked. Its init fixes its type to the recent-liked
 * feed type.
 */
package com.alvevo.wedding.dynamic.model

import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.user.model.UserInfoBean

/**
 * 最近点赞人列表
 */
data class RecentlyLikedWrapperBean(
    val recently_liked: List<UserInfoBean>
) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_RECENT_LIKED.value
    }
}
