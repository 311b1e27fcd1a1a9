/*
 * Pages a recommended-user feed for the RlwViewModel list base class. refresh and filter request
 * from cursor "0", while loadMore continues from the cursor kept from the last response. Each one
 * builds parameters with the tab, page size and a filter map, runs RecommendUseCase, and hands the
 * result to handlePageResult. That method updates the cursor and either replaces or extends items.
 * The tab set by setFeedTab decides whether location fields are sent.
 */
package com.alvevo.wedding.home.viewmodel

import android.app.Application
import android.text.TextUtils
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.PageParamsAny
import com.bralefen.location.LocationLite
import com.alvevo.wedding.home.model.RecommendService
import com.alvevo.wedding.home.model.RecommendUseCase
import com.alvevo.wedding.home.ui.MainFragment
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.location.Location

class RecommendViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    private val recommendUseCase = RecommendUseCase(RecommendService())

    private val pageSize = 20

    /**
     * Server paging cursor, where "0" asks for the first page. It is overwritten with each
     * response's next value and reset by refresh.
     */
    private var nextCursor: String = "0"

    private var feedTab = FeedTab.FEED_TAB_USER.ordinal

    private fun handlePageResult(
        result: Either<Failure, FeedsBean>, type: PageListType
    ) {
        // On success, REFRESH replaces items with the new page and APPEND adds the page after the
        // current items; other types only return the page. The last lambda reports from the
        // response's more field whether more pages exist.
        pageEither(result, type, {
            nextCursor = it.next
            val convert = convertFeeds(it, type)
            when (type) {
                PageListType.REFRESH -> {
                    postFeeds(convert)
                }
                PageListType.APPEND -> {
                    postFeeds(items + convert)
                }
                else -> {
                }
            }
            convert
        }, { it.more })
    }

    private fun putLocationParams(map: HashMap<String,Any>) {
        // Only the nearby tab sends location: city or province when it is not empty, and latitude
        // and longitude in every case.
        if (feedTab == FeedTab.FEED_TAB_NEARBY_USER.ordinal) {
            val location = Location.getCityOrProvince()
            if (!TextUtils.isEmpty(location)) {
                map["location"] = location
            }
            map["lat"] = LocationLite.getLatitude()
            map["lon"] = LocationLite.getLongitude()
        }
    }

    // 合并年龄/定位等通用过滤条件
    private fun buildPageParams(): PageParamsAny {
        return PageParamsAny(
            nextCursor, pageSize
        ).apply {
            map["tab"] = feedTab
            // A maximum age of 0 means no upper limit and is sent as 99. For example, a filter of
            // 18 and 0 sends min_age 18 and max_age 99.
            val ageMax = if (MainFragment.getFilterAgeMax() == 0) {
                99
            } else {
                MainFragment.getFilterAgeMax()
            }
            val params = HashMap<String, Any>()
            params["min_age"] = MainFragment.getFilterAgeMin()
            params["max_age"] = ageMax
            putLocationParams(params)
            // Both age keys were just added, so this path always sends a filter map.
            if (params.isNotEmpty()) {
                map["filter"] = params
            }
        }
    }

    private fun convertFeeds(result: FeedsBean, type: PageListType): MutableList<FeedBean> {
        nextCursor = result.next
        // A null feeds list becomes an empty page rather than null.
        return result.feeds?.toMutableList() ?: mutableListOf()
    }

    private fun postFeeds(items: List<FeedBean>) {
        this.items = items
    }

    fun setFeedTab(tab: Int) {
        feedTab = tab
    }

    override fun loadMore() {
        recommendUseCase.run(
            buildPageParams()
        ) { POST -> handlePageResult(POST, PageListType.APPEND) }
    }

    override fun refresh() {
        // Reset before the parameters are built, so refresh always requests the first page.
        nextCursor = "0"
        recommendUseCase.run(
            buildPageParams()
        ) { POST -> handlePageResult(POST, PageListType.REFRESH) }
    }

    fun filter(filterParams: Map<String, Any>) {
        // Requests the first page with the caller's filter map in place of the age filters from
        // MainFragment, and handles the result as REFRESH, replacing items.
        val pageParams = PageParamsAny(
            "0", pageSize
        ).apply {
            map["tab"] = feedTab
            val params = HashMap<String, Any>()
            params.putAll(filterParams)
            putLocationParams(params)
            // With an empty filterParams on a tab other than nearby, the request carries no filter
            // key.
            if (params.isNotEmpty()) {
                map["filter"] = params
            }
        }
        recommendUseCase.run(pageParams) { POST -> handlePageResult(POST, PageListType.REFRESH) }
    }
}
