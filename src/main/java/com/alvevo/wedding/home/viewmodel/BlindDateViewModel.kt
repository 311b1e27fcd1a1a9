/*
 * Loads a paged FeedBean list for one tab from FeedsService.getFeeds, keeping a server-supplied
 * cursor in nextPage. refresh resets the cursor to "0" and replaces items; loadMore sends the
 * current cursor and appends. Both route the Either result through pageEither, whose success
 * lambda updates items and whose second lambda reports whether more pages exist.
 */
package com.alvevo.wedding.home.viewmodel

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.PageParamsAny
import com.alvevo.wedding.home.model.FeedsService
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.live.model.FeedsBean

class BlindDateViewModel(application: Application): RlwViewModel<FeedBean>(application) {

    /**
     * Updated from bean.next on every successful response, so loadMore continues from the last
     * page received.
     */
    var nextPage = "0"

    var tab = FeedTab.FEED_TAB_LIVE.ordinal

    private val feedsService = FeedsService()

    private fun parseFeeds(bean: FeedsBean, type: PageListType): List<FeedBean> {
        nextPage = bean.next
        // A null feeds list becomes an empty list.
        return bean.feeds?.toMutableList() ?: arrayListOf()
    }

    private fun handleResult(either: Either<Failure, FeedsBean>, type: PageListType) {
        // DIFF leaves items unchanged but still returns the parsed feeds; the second lambda hands
        // back bean.more.
        pageEither(either, type, {
            nextPage = it.next
            val feeds = parseFeeds(it, type)
            when (type) {
                PageListType.REFRESH -> {
                    items = feeds
                }
                PageListType.APPEND -> {
                    items = items + feeds
                }
                PageListType.DIFF -> {
                }
            }
            feeds
        }, {
            it.more
        })
    }

    override fun loadMore() {
        // Built from the cursor and 20, with the tab added to its map before the request.
        val params = PageParamsAny(nextPage, 20)
        params.map["tab"] = tab
        feedsService.getFeeds(params.map) { either ->
            handleResult(either, PageListType.APPEND)
        }
    }

    override fun refresh() {
        nextPage = "0"
        val params = PageParamsAny(nextPage, 20)
        params.map["tab"] = tab
        feedsService.getFeeds(params.map) { either ->
            handleResult(either, PageListType.REFRESH)
        }
    }
}
