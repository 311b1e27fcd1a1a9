/*
 * Pages a feed list for one tab through FeedsService, keeping the server's cursor in next between
 * calls. refresh resets the cursor and replaces the list, while loadMore sends the current cursor
 * and appends to it. Both build a page of 20 with the tab value and go through fetchNewData. Its
 * callback hands the result to pageEither together with a lambda that stores the page and a lambda
 * that reads bean.more.
 */
package com.alvevo.wedding.home.viewmodel

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.PageParamsAny
import com.bralefen.kotlin.ParamsAny
import com.alvevo.wedding.home.model.FeedsService
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.live.model.FeedsBean

class YuleViewModel(application: Application) :
        RlwViewModel<FeedBean>(application) {

    private val feedsService = FeedsService()
    /**
     * Cursor sent as the page key; refresh resets it to "0" and each successful response
     * overwrites it with bean.next.
     */
    var next = "0"

    /**
     * Sent as "tab" with every request, so changing it and then calling refresh switches the feed.
     */
    var tab: Int = FeedTab.FEED_TAB_YULE.value

    override fun refresh() {
        next = "0"
        val params = PageParamsAny(next, 20)
        params.map.put("tab", tab)
        fetchNewData(params, PageListType.REFRESH)
    }

    override fun loadMore() {
        // Uses whatever cursor the last response left; before any response this is still "0".
        val params = PageParamsAny(next, 20)
        params.map.put("tab", tab)
        fetchNewData(params, PageListType.APPEND)
    }

    fun fetchNewData(params: ParamsAny, type: PageListType) {
        feedsService.getYuleFeeds(params.map) {
            pageOnResult(it, type)
        }
    }

    private fun pageOnResult(either: Either<Failure, FeedsBean>, type: PageListType) {
        pageEither(either, type, { bean ->
            next = bean.next
            val extractFeeds = extractFeeds(bean, type)
            when (type) {
                PageListType.REFRESH -> items = extractFeeds
                // Other list types leave items untouched, but the page is still returned to
                // pageEither.
                PageListType.APPEND -> items = items + extractFeeds
                else -> {
                }
            }
            extractFeeds
        }) { bean ->
            bean.more
        }
    }

    private fun extractFeeds(bean: FeedsBean, type: PageListType): MutableList<FeedBean> {
        this.next = bean.next
        // A null feeds field yields an empty page, so a REFRESH then clears items.
        return bean.feeds?.toMutableList() ?: mutableListOf()
    }
}
