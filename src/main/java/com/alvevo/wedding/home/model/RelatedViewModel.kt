/*
 * Builds one page from two independent requests: the suit list and the recommended list. loadData
 * clears two loaded flags and starts both requests; each callback sets its flag and writes its
 * LiveData. The observers added in observeData then call mergeFeeds, which waits until both flags
 * are set. The merged list is posted as a REFRESH page, or a failure is posted if both results are
 * null. observeData must be called before loading, or nothing is merged.
 */
package com.alvevo.wedding.home.model

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.TitleFeedBean

class RelatedViewModel(application: Application) :
    RlwViewModel<FeedBean>(application) {

    // 请求返回后（无论成功失败）置为true，两个都为true时才合并数据
    private var suitLoaded: Boolean = false
    private var relatedLoaded: Boolean = false
    // 这两个值 --必须-- 在主线程set，否则没办法merge两个数据
    private var suitData: MutableLiveData<FeedsBean> = MutableLiveData()
    private var relatedData: MutableLiveData<FeedsBean> = MutableLiveData()

    private var service = RelatedService()

    /**
     * Runs on every change to either LiveData; the first response returns early here because the
     * other flag is still false. For example, 3 suit feeds with a failed related request give 3
     * suit rows, the title row and one RelateEmptyFeedBean, which is 5 items.
     */
    private fun mergeFeeds() {
        if (!suitLoaded || !relatedLoaded) {
            return
        }
        val suitBean = suitData.value
        val relatedBean = relatedData.value
        // A page failure is posted only when both sides are null; one good side is enough to build
        // a page.
        if (null == suitBean && null == relatedBean) {
            // 全部加载失败
            failureLiveData.value = PageFailure(PageListType.REFRESH, Failure.FailureCodeMsg(-100, "加载失败"))
            return
        }
        val feedBeans: MutableList<FeedBean> = ArrayList()
        val suit = suitBean?.feeds
        // An empty or missing suit list still gets a placeholder row, so the title row never comes
        // first.
        if (suit.isNullOrEmpty()) {
            feedBeans.add(SuitEmptyFeedBean())
        } else {
            feedBeans.addAll(suit)
        }
        feedBeans.add(TitleFeedBean("为你推荐"))
        val related = relatedBean?.feeds
        if (related.isNullOrEmpty()) {
            feedBeans.add(RelateEmptyFeedBean())
        } else {
            feedBeans.addAll(related)
        }
        // The page is tagged REFRESH even when loadMore started the load.
        pageListLiveData.value = PageList(
            feedBeans,
            false,
            PageListType.REFRESH
        )
    }

    private fun loadData() {
        // Resetting both flags makes mergeFeeds wait for two fresh responses instead of pairing
        // one new result with an old one.
        suitLoaded = false
        relatedLoaded = false
        // getSuit始终在前面
        this.service.getSuit {
            it.either({
                // The flag is set before the value because assigning value fires the observer,
                // which checks both flags at once. Storing null marks this side as failed for
                // mergeFeeds.
                suitLoaded = true
                suitData.value = null
                Unit
            }, { feeds ->
                suitLoaded = true
                suitData.value = feeds
                Unit
            })
        }
        this.service.getRelated {
            it.either({
                relatedLoaded = true
                relatedData.value = null
                Unit
            }, { feeds ->
                relatedLoaded = true
                relatedData.value = feeds
                Unit
            })
        }
    }

    /**
     * There is no paging: loadMore reloads the whole page, the same as refresh.
     */
    override fun loadMore() {
        loadData()
    }

    override fun refresh() {
        loadData()
    }

    /**
     * Each change to either LiveData triggers a merge attempt while lifecycleOwner is active.
     */
    fun observeData(lifecycleOwner: LifecycleOwner) {
        suitData.observe(lifecycleOwner, Observer {
            mergeFeeds()
        })
        relatedData.observe(lifecycleOwner, Observer {
            mergeFeeds()
        })
    }
}
