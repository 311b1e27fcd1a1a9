/*
 * Shows one feed tab as a two-column staggered grid backed by YuleViewModel, and reports item and
 * page visibility through the adapter. The tab id and source come from the fragment arguments.
 * onPause, onHiddenChanged and onResume all go through onTabHidden and onTabShown, which share
 * pauseTime: hiding stamps the time, and showing again after more than a minute scrolls to the top
 * and reloads. An adapter observer sets adapterChanged, and the layout manager's onLayoutCompleted
 * consumes it to report a page show after each full data change except the first.
 */
package com.alvevo.wedding.home.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.home.model.MainViewModel
import com.alvevo.wedding.home.viewmodel.YuleViewModel
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.statistics.FragmentTimeTracer

class YuleFragment : MvvmRlwFragment<FeedBean, BlindDateFeedAdapter,
        StaggeredGridLayoutManager,  YuleViewModel>(),
    TapRefreshListener {

    private val tag = YuleFragment::class.java.simpleName

    private var from: String? = null

    /**
     * Replaced in onCreate whenever arguments exist; Bundle.getInt gives 0 if ARG_TAB is absent
     * from a present bundle.
     */
    private var tab = FeedTab.FEED_TAB_YULE.value


    /**
     * Makes only the first onResume call refresh; later resumes rely on the one-minute rule in
     * onTabShown.
     */
    private var loaded = false

    /**
     * Assigned in onViewCreated, so onTabShown must not run before the view is created or the
     * lateinit access throws.
     */
    private lateinit var activityViewModel: MainViewModel

    private var firstLayout = true

    /**
     * Zero means no hide is pending; set in onTabHidden and cleared in onTabShown only when the
     * activity status is ok.
     */
    private var pauseTime = 0L

    /**
     * Set only by a full onChanged notification, not by item-range notifications, and cleared by
     * the next non-pre-layout pass.
     */
    private var adapterChanged = false

    /**
     * Can run twice in a row (pause and hide), in which case the later call overwrites pauseTime.
     */
    private fun onTabHidden() {
        if (tab == FeedTab.FEED_TAB_LIVE.ordinal) {
            FragmentTimeTracer.stopTracing("xiangqin_feed_browse_time")
        } else if (tab == FeedTab.FEED_TAB_EXCLUSIVE.ordinal) {
            FragmentTimeTracer.stopTracing("exclusive_feed_browse_time")
        }
        pauseTime = SystemClock.elapsedRealtime()
        mAdapter.setPageVisible("$tab", false)
    }

    private fun onTabShown() {
        // A null status counts as not ok, so pauseTime is kept and a later show can still trigger
        // the refresh.
        if (activityViewModel.isStatusOk() == true) {
            // Example: hidden at 100000 ms and shown at 170000 ms gives 70000 > 60000, so it
            // refreshes; shown at 150000 ms it only clears pauseTime.
            if (pauseTime > 0 && SystemClock.elapsedRealtime() - pauseTime > 60 * 1000) {
                onTapRefresh()
            }
            pauseTime = 0
        }

        mAdapter.setPageVisible("$tab", true)

        // 补充上报可见 item
        val recyclerView = rlw.recyclerView
        // Each attached child whose holder is a BaseViewHolder with a report item is re-reported
        // as shown, with load and end times both set to the current moment.
        if (recyclerView != null) {
            for (index in 0 until recyclerView.childCount) {
                val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index))
                if (holder is BaseViewHolder) {
                    val item = holder.extractReportItem()
                    if (item != null) {
                        // Epoch seconds, unlike the elapsedRealtime milliseconds used for
                        // pauseTime.
                        val now = System.currentTimeMillis() / 1000
                        item.load_at = now
                        item.end_at = now
                        mAdapter.reportShow("$tab", item)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tab = it.getInt(ARG_TAB)
            from = it.getString(ARG_FROM)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports every attached item as hidden, then the page visibility; any Throwable is
        // printed and swallowed so destroy completes.
        try {
            val recyclerView = rlw.recyclerView
            if (recyclerView != null) {
                for (index in 0 until recyclerView.childCount) {
                    val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index))
                    if (holder is BaseViewHolder) {
                        val item = holder.extractReportItem()
                        if (item != null) {
                            mAdapter.reportHide("$tab", item)
                        }
                    }
                }
                mAdapter.reportPageVisibility("$tab")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onTabHidden()
        } else {
            onTabShown()
        }
        LivingLog.logWarn("blind-date", "onHiddenChanged:$hidden, $this")
    }

    override fun onPause() {
        super.onPause()
        onTabHidden()
        LivingLog.logWarn("blind-date", "onPause, $this")
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            viewModel.refresh()
            loaded = true
        }
        onTabShown()
        LivingLog.logWarn("blind-date", "onResume, $this")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity!! throws if the fragment is detached; the MainViewModel is shared at activity
        // scope.
        activityViewModel = ViewModelProviders.of(activity!!)
            .get(MainViewModel::class.java)

        // init viewModel
        viewModel.tab = tab

        // recycler init
        (rlw.swipeLayout).background = null
        rlw.recyclerView.addItemDecoration(BlindDateItemDecoration())

        // Same "$tab" key as every other adapter report call in this fragment.
        mAdapter.statisticsTag = "$tab"

        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                adapterChanged = true
            }
        })
    }

    override fun createViewModel(): YuleViewModel {
        return ViewModelProviders.of(this).get(YuleViewModel::class.java)
    }

    override fun onTapRefresh() {
        // Stops any fling first so the jump to position 0 is not overridden by ongoing scrolling,
        // then reloads through the wrapper.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.retryLoad()
    }

    override fun createAdapter(): BlindDateFeedAdapter {
        // The callback passed to the adapter triggers a view model refresh.
        return BlindDateFeedAdapter(rlw, activity!!, from) {
            viewModel.refresh()
        }
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        // Two columns, vertical orientation.
        return object : RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(rlw, 2, OrientationHelper.VERTICAL) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                // after a data change, report the page show once laid out, skipping the first layout
                state?.also {
                    // Pre-layout passes are skipped; the first qualifying layout only clears
                    // firstLayout, so the initial load reports nothing and each later full change
                    // reports one page show.
                    if (adapterChanged && !it.isPreLayout) {
                        if (firstLayout) {
                            firstLayout = false
                        } else {
                            mAdapter.reportPageShow("$tab")
                        }
                        adapterChanged = false
                    }
                }
            }
        }
    }

    companion object {

        const val ARG_TAB = "arg_tab"
        const val ARG_FROM = "arg_from"

        @JvmStatic
        fun newInstance(tab: Int, from: String?): YuleFragment {
            return YuleFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TAB, tab)
                    putString(ARG_FROM, from)
                }
            }
        }
    }
}
