/*
 * Keeps a paged list of feed items loaded through DynamicService; refresh and loadMore send the
 * current offset, and handlePageResult stores the next offset from each reply. Page data replaces
 * items on refresh and is appended on loadMore, while addFeed inserts a local item and republishes
 * the whole list as a refresh.
 */
package com.alvevo.wedding.home.model

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.TopicFeedBean

class DynamicFragViewModel(application: Application) : RlwViewModel<FeedBean>(application) {
    private val service = DynamicService()
    /**
     * Offset of the next page to fetch; refresh resets it to "0" and each successful reply
     * overwrites it with its next field, so loadMore continues from the last page received.
     */
    private var nextOffset: String = "0"

    fun addFeed(feedBean: FeedBean) {
        val tempList = ArrayList<FeedBean>()
        // A leading topic item stays on top; the new feed goes right after it.
        if (items.isEmpty() || items[0] !is TopicFeedBean) {
            tempList.add(feedBean)
            tempList.addAll(items)
        } else {
            tempList.addAll(items)
            tempList.add(1, feedBean)
        }
        items = tempList
        // Carries over the last published more flag, or false before any page exists; e.g. items
        // [Topic, A] become [Topic, new, A] with that flag kept.
        val isMore: Boolean = pageListLiveData.value?.more ?: false
        pageListLiveData.value = PageList(items, isMore, PageListType.REFRESH)
    }

    override fun loadMore() {
        service.loadDynamic(
            null,
            nextOffset
        ) { handlePageResult(it, PageListType.APPEND) }
    }

    override fun refresh() {
        nextOffset  = "0"
        service.loadDynamic(
            null,
            nextOffset
        ) { handlePageResult(it, PageListType.REFRESH) }
    }

    private fun handlePageResult(
        either: Either<Failure, FeedsBean>,
        type: PageListType
    ) {
        pageEither(
            either,
            type,
            { feedsBean ->
                nextOffset = feedsBean.next
                val list = parseFeeds(feedsBean, type)
                if (type == PageListType.REFRESH) {
                    items = list
                } else if (type == PageListType.APPEND) {
                    // Grows the held list page by page, while the lambda still returns only the
                    // new page.
                    items = items + list
                }
                list
            },
            { it.more }
        )
    }

    private fun parseFeeds(bean: FeedsBean, type: PageListType): List<FeedBean> {
        nextOffset = bean.next
        return bean.feeds?.toMutableList() ?: mutableListOf()
    }
}
