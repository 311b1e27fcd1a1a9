package com.alvevo.wedding.dynamic.model

import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.user.model.UserItemBean

/**
 * One comment of a dynamic, as the server sends it. commentReplies and subExpand are kept on the
 * device: the loaded replies and whether they are shown.
 */
class CommentDetailBean(
    val comment_id: String?,
    val relate_id: String?,
    val content: String?,
    val added_at: Long?,
    val user_info: UserItemBean?,
    val quote_user: UserItemBean?,
    var likes: Long?,
    var liked: Boolean?,
    var replies_total: Long?
) : FeedBean() {
    var commentReplies: List<CommentDetailBean>? = null
    var subExpand: Boolean? = null

    init {
        initLocalType()
    }

    /**
     * Gson builds beans without running init, so a parsed comment gets its list type here.
     */
    fun initLocalType() {
        type = FeedType.FEED_TYPE_COMMENT.value
    }
}
