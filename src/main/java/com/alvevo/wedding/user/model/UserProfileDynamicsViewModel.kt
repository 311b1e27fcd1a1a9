/*
 * Loads a user's profile feed page by page with a server cursor and keeps the rows in the
 * inherited items list. refresh starts from cursor "0" and loadMore continues from the stored
 * cursor. Both send the result through handlePageResult, which passes it on to pageEither. Call
 * setUserId before loading, because both requests send the stored userId.
 */
package com.alvevo.wedding.user.model

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedsBean

/**
 * 用户主页动态 ViewModel
 */
class UserProfileDynamicsViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    private var userId: String? = null
    /**
     * Starts at "0", the first-page cursor; each successful page overwrites it with that
     * response's next value.
     */
    private var nextCursor: String = "0"
    private val dynamicService = UserDynamicService()

    private fun parseFeeds(it: FeedsBean, type: PageListType): List<FeedBean> {
        nextCursor = it.next
        // A null feeds list gives an empty page instead of a failure.
        return it.feeds?.let { it1 ->
            ArrayList(it1)
        } ?: arrayListOf()
    }

    private fun handlePageResult(
        either: Either<Failure, FeedsBean>,
        type: PageListType
    ) {
        pageEither(
            either,
            type,
            {
                nextCursor = it.next
                val list = parseFeeds(it, type)
                // REFRESH replaces items and APPEND concatenates, so 20 items plus a 10-item page
                // gives 30; DIFF leaves items unchanged.
                when (type) {
                    PageListType.REFRESH -> items = list
                    PageListType.APPEND -> items = items + list
                    PageListType.DIFF -> Unit
                }
                list
            },
            { it.more }
        )
    }

    override fun loadMore() {
        dynamicService.loadDynamic(userId, nextCursor) { either ->
            handlePageResult(either, PageListType.APPEND)
        }
    }

    override fun refresh() {
        // 初始化分页参数
        nextCursor = "0"
        dynamicService.loadDynamic(userId, "0") { either ->
            handlePageResult(either, PageListType.REFRESH)
        }
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * 在动态列表头部插入一条新动态
     *
     * @param feedBean 新发表的动态
     */
    fun prependFeed(feedBean: FeedBean) {
        items = listOf(feedBean) + items
        // The rebuilt page keeps the last known more flag, or false if no page has been posted
        // yet.
        val more = pageListLiveData.value?.more ?: false
        pageListLiveData.value = PageList(items, more, PageListType.REFRESH)
    }
}
