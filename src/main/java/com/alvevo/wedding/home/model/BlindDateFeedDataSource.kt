/*
 * Fetches one page of feeds with the caller's params and publishes the outcome through two
 * LiveData fields: success as a PageList tagged with the request type, failure as a PageFailure
 * with that same type.
 */
package com.alvevo.wedding.home.model

import androidx.lifecycle.MutableLiveData

import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.kotlin.ParamsAny
import com.alvevo.wedding.live.model.FeedBean

import kotlinx.coroutines.CoroutineDispatcher

class BlindDateFeedDataSource(private val ioDispatcher: CoroutineDispatcher) {

    val pageListLiveData = MutableLiveData<PageList<FeedBean>>()
    val failureLiveData = MutableLiveData<PageFailure>()
    private val feedsService = FeedsService()

    fun fetchNewData(params: ParamsAny, type: PageListType) {
        feedsService.getFeeds(params.map) { either ->
            either.either({ failure ->
                failureLiveData.postValue(PageFailure(type, failure))
            }, {
                // The response's next cursor becomes the PageList offset, so observers can use it
                // when asking for the following page.
                pageListLiveData.postValue(PageList(it.feeds,it.more,it.next,type))
            })
        }
    }

}
