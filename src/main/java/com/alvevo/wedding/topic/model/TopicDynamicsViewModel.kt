/*
 * Pages a topic's feed list with a server cursor. refresh restarts from cursor "0" and replaces
 * items, while loadMore continues from the saved cursor and appends. Each response goes through
 * pageOnResult, which stores the next cursor, updates items and lets pageEither publish the page
 * with its more flag. prependFeed adds one feed locally without any request.
 */
package com.alvevo.wedding.topic.model

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.home.model.DynamicService
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedsBean

class TopicDynamicsViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    private val dynamicService = DynamicService()
    var topicId: String? = null

    private fun extractFeeds(it: FeedsBean, type: PageListType): List<FeedBean> {
        nextCursor = it.next

        val result: MutableList<FeedBean>
        val feeds = it.feeds
        // A null feeds field yields an empty page rather than a failure.
        result = if (feeds != null) ArrayList<FeedBean>(feeds) else ArrayList<FeedBean>()
        return result
    }

    private fun pageOnResult(result: Either<Failure, FeedsBean>, loadType: PageListType) {
        pageEither(result, loadType, { param: FeedsBean ->
            this.nextCursor = param.next
            val extractFeeds: List<FeedBean> = this.extractFeeds(param, loadType)
            when (loadType) {
                PageListType.REFRESH -> {
                    this.items = extractFeeds
                }

                PageListType.APPEND -> {
                    // plus builds a new list, so items is reassigned instead of being changed in
                    // place.
                    this.items = this.items.plus(extractFeeds)
                }

                else -> {}
            }
            extractFeeds
        }, { bean: FeedsBean -> bean.more })
    }

    /**
     * "0" is the first-page cursor, the same value refresh resets to and sends.
     */
    private var nextCursor: String? = "0"
    override fun loadMore() {
        dynamicService.loadDynamic(topicId, nextCursor) { result ->
            pageOnResult(result, PageListType.APPEND)
        }
    }

    override fun refresh() {
        // No list without its topic: the fragment refreshes again once the id comes.
        if (topicId == null) return
        nextCursor = "0"
        dynamicService.loadDynamic(topicId,"0") { result ->
            pageOnResult(result, PageListType.REFRESH)
        }
    }

    /**
     * 插入一条数据到第一条
     */
    fun prependFeed(feedBean: FeedBean) {
        val list = mutableListOf<FeedBean>()
        list.add(feedBean)
        list.addAll(items)
        items = list

        val page = pageListLiveData.value
        val isMore = page?.more ?: false
        // The new list is republished as a REFRESH page. It keeps the previous page's more flag,
        // or false if no page has been posted yet.
        pageListLiveData.value = PageList(items,  isMore, PageListType.REFRESH)

    }
}
