/*
 * Pages party-tab feed entries from FeedsService into the inherited items list. The nextPage
 * cursor is shared between the two load paths. refresh resets the cursor to "0" and replaces the
 * items. loadMore sends the stored cursor and appends to the items. Both paths route responses
 * through handleFeedsResult, which copies the server's next cursor into nextPage and gives
 * pageEither the response's more flag.
 */
package com.alvevo.wedding.party.viewmodel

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

class PartyListViewModel(application: Application) : RlwViewModel<FeedBean>(application) {
    var nextPage = "0"
    private var tabType = FeedTab.FEED_TAB_PARTY.ordinal

    override fun loadMore() {
        // Requests pages of 20 from the stored cursor, filtered by the party tab's ordinal.
        val params: ParamsAny = PageParamsAny(nextPage, 20)
        params.map.put("tab", tabType)
        feedsService.getPartyFeeds(params.map) { handleFeedsResult(it, PageListType.APPEND) }
    }

    override fun refresh() {
        nextPage = "0"
        // Refresh ignores the stored cursor and always asks for the first page.
        val params: ParamsAny = PageParamsAny("0", 20)
        params.map.put("tab", tabType)
        feedsService.getPartyFeeds(params.map) { handleFeedsResult(it, PageListType.REFRESH) }
    }

    private val feedsService = FeedsService()

    /**
     * A null feeds field yields an empty list, so that page adds nothing.
     */
    private fun parseFeeds(bean: FeedsBean, pageType: PageListType): MutableList<FeedBean> {
        nextPage = bean.next
        return bean.feeds?.toMutableList() ?: mutableListOf()
    }

    private fun handleFeedsResult(
        result: Either<Failure, FeedsBean>,
        pageType: PageListType
    ) {
        pageEither(
            result,
            pageType,
            {
                nextPage = it.next
                val list = parseFeeds(it, pageType)
                when (pageType) {
                    PageListType.REFRESH -> {
                        items = list
                    }

                    PageListType.APPEND -> {
                        // Builds a new list rather than mutating; for example, 20 existing plus 20
                        // fetched gives 40 items.
                        items = items + list
                    }

                    else -> {
                        // other page type
                    }
                }
                // The page just fetched, not the combined items, is handed back to pageEither.
                list
            },
            { it.more }
        )
    }
}
