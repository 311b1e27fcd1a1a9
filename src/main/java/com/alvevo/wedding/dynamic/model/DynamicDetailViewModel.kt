/*
 * Builds the dynamic detail screen as one paged list: the dynamic's feed item, an optional
 * recently-liked row, a comment-count header, then comments or an empty placeholder. refresh()
 * clears two loaded flags and starts the detail and first-comment-page requests at the same time.
 * Each result sets its LiveData, and the observers registered by observeData call buildDetailPage,
 * which posts a REFRESH page only once both requests have finished. loadMore appends further
 * comment pages using nextCursor. The reply fields and commentCount are passed along to the
 * comment post and delete calls.
 */
package com.alvevo.wedding.dynamic.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.comment.model.CommentService
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.ImageFeedBean
import com.alvevo.wedding.live.model.TitleFeedBean
import com.alvevo.wedding.live.model.VideoFeedBean

class DynamicDetailViewModel constructor(application: Application) :
    RlwViewModel<FeedBean>(application) {

    var feedId: String? = null
    private val dynamicService = DynamicDetailService()
    private val commentService = CommentService()
    /**
     * Both flags go false at the start of each refresh and true when their request finishes,
     * whether it succeeds or fails; buildDetailPage waits for both.
     */
    private var dynamicLoaded = false
    private var commentsLoaded = false

    /**
     * The string "0" requests the first comment page; after each response it holds the server's
     * next cursor.
     */
    private var nextCursor: String = "0"
    private val dynamicData = MutableLiveData<DynamicBean?>()
    private val commentsData = MutableLiveData<CommentsTiledBean?>()

    //底部回复信息
    var parentCommentId: String? = null
    var replyToId: String? = null
    val replyHint = MutableLiveData<String>()
    val replyEnabled = MutableLiveData<Boolean>()


    /**
     * 是否还有下一页
     */
    val hasMoreComments = MutableLiveData<Boolean>()
    val errorData = MutableLiveData<FailureCodeMsg>()

    private fun buildDetailPage() {
        // Whichever response arrives first also triggers an observer, so this guard holds the
        // build until the second response lands.
        if (!dynamicLoaded || !commentsLoaded) {
            return
        }
        val dynamic = dynamicData.value
        val comments = commentsData.value
        var dynamicComments = 0L

        // Only image and video beans supply a comment count; any other bean passes through with a
        // count of 0, and a null bean posts no page at all.
        val item = when (val image = dynamic?.image) {
            is ImageFeedBean -> {
                dynamicComments = image.image?.comments ?: 0
                image
            }
            is VideoFeedBean -> {
                dynamicComments = image.video?.comments ?: 0
                image
            }
            else -> image
        }
        if (item != null) {
            val list = mutableListOf<FeedBean>()
            list.add(item)
            val praised = dynamic?.recently_liked
            if ((praised?.size ?: 0) > 0 && praised != null) {
                list.add(RecentlyLikedWrapperBean(praised))
            }
            // The header uses the count from the detail response, not the loaded page size, so a
            // dynamic with 25 comments and a first page of 10 shows 25.
            list.add(TitleFeedBean("全部评论($dynamicComments)"))
            val total = comments?.comments?.size ?: 0
            var more = false
            if (total > 0) {
                comments?.comments?.forEach {
                    // Each comment runs initLocalType before it joins the list.
                    it.initLocalType()
                }
                list.addAll(comments?.comments!!)
                more = comments.more
                hasMoreComments.value = comments.more
                // The tip is queued 200 ms later and only when comments exist; showDeleteTipOnce
                // then stores a flag so the toast is not repeated.
                ThreadUtils.postMainDelayedSafe({
                    showDeleteTipOnce()
                }, 200)
            } else {
                list.add(CommentEmptyFeedBean())
                hasMoreComments.value = false
            }
            // REFRESH replaces the whole list, and the "more" flag comes from the comments
            // response.
            pageListLiveData.value =
                PageList(
                    list,
                    more,
                    PageListType.REFRESH
                )
        }
    }

    /**
     * 加载下一页
     */
    override fun loadMore() {
        feedId?.let {
            loadMoreComments(it)
        }
    }

    private fun loadMoreComments(feedId: String) {
        // On failure, an APPEND failure is posted and nextCursor is left unchanged, so a retry
        // asks for the same page.
        dynamicService.getComments(feedId, nextCursor) {
            it.either({
                failureLiveData.value =
                    PageFailure(
                        PageListType.APPEND, it
                    )
            }, {
                nextCursor = it.next ?: "0"
                val list = mutableListOf<FeedBean>()
                val total = it.comments?.size ?: 0
                if (total > 0) {
                    it.comments?.forEach { feed ->
                        feed.initLocalType()
                    }
                    // items grows by the new comments, while the posted PageList carries only this
                    // page for appending.
                    items = items + it.comments!!
                    list.addAll(it.comments!!)
                }
                hasMoreComments.value = it.more
                pageListLiveData.value =
                    PageList(
                        list,
                        it.more,
                        PageListType.APPEND
                    )
            })
        }
    }

    /**
     * 下拉刷新
     */
    override fun refresh() {
        feedId?.let { refreshData(it) }
    }


    var isSelfPost = false //是否是自己的动态
    var commentCount = 0L
    private fun refreshData(feedId: String) {
        // Clearing the flags keeps a mix of old and new responses from being built before both
        // fresh results arrive.
        dynamicLoaded = false
        commentsLoaded = false
        dynamicService.getDetail(feedId) {
            it.either({
                dynamicLoaded = true
                // Setting null still notifies the observers, so the build proceeds, finds no item
                // and posts nothing, while errorData reports the failure.
                dynamicData.value = null
                errorData.value = it
            }, { data: DynamicBean ->
                dynamicLoaded = true
                dynamicData.value = data
                val bean = data.image
                (bean as? ImageFeedBean)?.let { feedBean ->
                    commentCount = feedBean.image?.comments ?: 0
                    isSelfPost = TextUtils.equals(UserUtils.getUid(), feedBean.image?.poster?.uid)
                }
                (bean as? VideoFeedBean)?.let { feedBean ->
                    commentCount = feedBean.video?.comments ?: 0
                    isSelfPost = TextUtils.equals(UserUtils.getUid(), feedBean.video?.poster?.uid)
                }
                // A successful response without a bean is reported as error code -100.
                if (bean == null){
                    errorData.value = FailureCodeMsg(-100, "动态不存在")
                }
            })
        }
        // The cursor is reset before the first-page request; the two requests run independently
        // with no set order.
        nextCursor = "0"
        dynamicService.getComments(feedId, "0") {
            it.either({ failure ->
                commentsLoaded = true
                // A failed comment load still marks the comments as loaded, so the page builds
                // with the empty-comments placeholder.
                commentsData.value = null
            }, { data: CommentsTiledBean ->
                commentsLoaded = true
                commentsData.value = data
                nextCursor = data.next ?: "0"
            })
        }
    }

    fun observeData(lifecycleOwner: LifecycleOwner) {
        // Both observers call the same builder; the builder's flag guard makes the order of
        // delivery irrelevant.
        dynamicData.observe(lifecycleOwner, Observer { buildDetailPage() })
        commentsData.observe(lifecycleOwner, Observer { buildDetailPage() })
    }

    private fun showDeleteTipOnce() {
        // A stored preference flag gates the toast so it appears only until the flag is written.
        if (!PreferenceCacheManager.getBoolean("comment_delete_tip", false)) {
            ToastUtils.showLongResToast(AppEnv.getContext(), R.string.comment_delete_tip)
            PreferenceCacheManager.putBoolean("comment_delete_tip", true)
        }
    }

    fun postComment(
        comment: String,
        pid: Int,
        onResult: (code: Int, data: CommentDetailBean) -> Unit
    ) {
        // Does nothing while feedId is null; parentCommentId and replyToId come from the current
        // reply state.
        feedId?.let {
            dynamicService.addComment(
                it, comment, parentCommentId, replyToId,
                commentCount, pid, onResult
            )
        }
    }

    fun likeComment(
        relateId: String, commentId: String
    ) {
        commentService.likeComment(relateId, commentId)
    }

    fun cancelLikeComment(
        relateId: String, commentId: String
    ) {
        commentService.cancelLikeComment(relateId, commentId)
    }

    fun reportComment(
        relateId: String, commentId: String, onResult: (String?) -> Unit
    ) {
        // The count passed to deleteComment is at least 1, so 0 or a negative value becomes 1.
        dynamicService.deleteComment(
            relateId, commentId, if (commentCount <= 0) 1 else commentCount, onResult
        )
    }

    /**
     * Returns the reply box to a top-level comment: no parent, no target, position 0, hint cleared
     * and input disabled.
     */
    fun resetReplyState() {
        this.parentCommentId = null
        this.replyToId = null
        this.commentPosition = 0
        replyHint.value = null
        replyEnabled.value = false
    }

    var commentPosition: Int = 0

    /**
     * Has no backing field; each read returns commentService.commentAdded.
     */
    val commentLoading
        get() = commentService.commentAdded


    fun loadQuoteComments(quotId: String,
                          onResult: ((Either<FailureCodeMsg, CommentsTiledBean>) -> Unit)) {
        feedId?.let {
            // Always requests the first page of replies with cursor "0" and hands the Either
            // result straight to the caller.
            dynamicService.getCommentReplies(it, quotId, "0", onResult)
        }
    }
}
