/*
 * Fragment that shows one feed tab, picked by the arg_tab argument, as a two-column staggered
 * grid. onResume, onPause and onHiddenChanged drive onPageEnter and onPageLeave. These start and
 * stop browse-time tracing for the live and exclusive tabs, switch the adapter's page visibility
 * and report visible items as shown again. Coming back after more than a minute scrolls to the top
 * and reloads. A data observer and the layout manager's onLayoutCompleted work together to report
 * a page show after data changes, and onDestroy reports each visible item as hidden.
 */
package com.alvevo.wedding.home.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.home.model.MainViewModel
import com.alvevo.wedding.home.viewmodel.BlindDateViewModel
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.statistics.FragmentTimeTracer

class BlindDateFragment :
    MvvmRlwFragment<FeedBean, BlindDateFeedAdapter, StaggeredGridLayoutManager, BlindDateViewModel>(),
    TapRefreshListener {

    private val TAG = BlindDateFragment::class.java.simpleName

    /**
     * Also passed as a string to every adapter statistics call, which keys the reports by tab.
     */
    private var tabIndex: Int = FeedTab.FEED_TAB_LIVE.ordinal
    private var fromSource: String? = null

    /**
     * Suppresses the page-show report for the first completed layout after a data change; later
     * layouts after changes do report.
     */
    private var firstLayoutPending: Boolean = true
    private lateinit var activityViewModel: MainViewModel

    /**
     * Elapsed-realtime time of the last leave; 0 means there is no away time to check.
     */
    private var pauseTimeMillis = 0L
    private var initialLoaded = false
    /**
     * Set by the data observer in onViewCreated and cleared by onLayoutCompleted after a real,
     * non-pre-layout pass.
     */
    private var adapterChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabIndex = arguments?.getInt("arg_tab") ?: FeedTab.FEED_TAB_LIVE.ordinal
        fromSource = arguments?.getString("arg_from")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any throwable from the hide reports is printed and swallowed, so it cannot break
        // onDestroy.
        try {
            rlw.recyclerView?.let { recyclerView ->
                for (index in 0 until recyclerView.childCount) {
                    val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index)) as? BaseViewHolder
                    holder?.extractReportItem()?.let {
                        mAdapter.reportHide(tabIndex.toString(), it)
                    }
                }
                mAdapter.reportPageVisibility(tabIndex.toString())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPageLeave()
        } else {
            onPageEnter()
        }
        LivingLog.logError("blind-date", "onHiddenChanged:$hidden, $this", null)
    }

    override fun onPause() {
        super.onPause()
        onPageLeave()
        LivingLog.logError("blind-date", "onPause, $this", null)
    }

    private fun onPageLeave() {
        if (tabIndex == FeedTab.FEED_TAB_LIVE.ordinal) {
            FragmentTimeTracer.stopTracing("xiangqin_feed_browse_time")
        } else if (tabIndex == FeedTab.FEED_TAB_EXCLUSIVE.ordinal) {
            FragmentTimeTracer.stopTracing("exclusive_feed_browse_time")
        }
        pauseTimeMillis = SystemClock.elapsedRealtime()
        mAdapter.setPageVisible(tabIndex.toString(), false)
    }

    override fun onResume() {
        super.onResume()
        // The first load waits for the first resume, not onCreate; after that, resuming reloads
        // only through the away-time check in onPageEnter.
        if (!initialLoaded) {
            viewModel.refresh()
            initialLoaded = true
        }
        // A hidden fragment, or one inside a hidden parent, does not enter here;
        // onHiddenChanged(false) enters it later. If there is no parent, the fragment counts as
        // visible.
        if (!isHidden && parentFragment?.isHidden != true) {
            onPageEnter()
        }
        LivingLog.logError("blind-date", "onResume, $this", null)
    }

    private fun onPageEnter() {
        if (tabIndex == FeedTab.FEED_TAB_LIVE.ordinal) {
            FragmentTimeTracer.startTracing("xiangqin_feed_browse_time")
        } else if (tabIndex == FeedTab.FEED_TAB_EXCLUSIVE.ordinal) {
            FragmentTimeTracer.startTracing("exclusive_feed_browse_time")
        }

        // pauseTimeMillis is cleared only when the status is ok, so away time keeps counting from
        // the first leave. For example, a leave at 10,000 ms and an enter at 75,000 ms give 65,000
        // > 60,000, which triggers onTapRefresh.
        if (activityViewModel.isStatusOk()) {
            if (pauseTimeMillis > 0) {
                val currentTimeMillis = SystemClock.elapsedRealtime()
                // Refresh when the page was away for more than a minute
                if (currentTimeMillis - pauseTimeMillis > 60000) {
                    onTapRefresh()
                }
            }
            pauseTimeMillis = 0L
        }

        mAdapter.setPageVisible(tabIndex.toString(), true)

        // Items already on screen are shown again now, so load_at and end_at are both set to the
        // current time in seconds before the show report.
        rlw.recyclerView?.let { recyclerView ->
            for (index in 0 until recyclerView.childCount) {
                val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index)) as? BaseViewHolder
                holder?.extractReportItem()?.let {
                    val reportItem = it
                    val curSecond = System.currentTimeMillis() / 1000
                    reportItem.load_at = curSecond
                    reportItem.end_at = curSecond
                    mAdapter.reportShow(tabIndex.toString(), reportItem)
                }
            }
        }
    }

    private var viewCache: HashMap<*, *>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Activity-scoped, so it is shared with the hosting activity; onPageEnter reads its
        // status.
        activityViewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)

        viewModel.tab = tabIndex

        rlw.swipeLayout.background = null
        rlw.recyclerView.addItemDecoration(BlindDateItemDecoration())

        mAdapter.statisticsTag = tabIndex.toString()

        // Only onChanged sets the flag, so range or item notifications do not lead to a page-show
        // report.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                adapterChanged = true
            }
        })
    }

    override fun createViewModel(): BlindDateViewModel {
        return ViewModelProviders.of(this).get(BlindDateViewModel::class.java)
    }

    override fun onTapRefresh() {
        // Stops any scroll in progress before jumping to the top, then retryLoad reloads the list.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.retryLoad()
    }

    override fun createAdapter(): BlindDateFeedAdapter {
        return BlindDateFeedAdapter(rlw, requireActivity(), fromSource) {
            viewModel.refresh()
        }
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        return object : RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(rlw, 2, StaggeredGridLayoutManager.VERTICAL) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                // Pre-layout passes leave adapterChanged set, so the report waits for the real
                // layout pass that follows.
                if (state != null && adapterChanged) {
                    if (!state.isPreLayout) {
                        if (firstLayoutPending) {
                            firstLayoutPending = false
                        } else {
                            // 上报当前页面展示状态
                            mAdapter.reportPageShow(tabIndex.toString())
                        }
                        adapterChanged = false
                    }
                }
            }
        }
    }

    override fun releaseViews() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    companion object {
        @JvmStatic
        fun newInstance(tab: Int, from: String?): BlindDateFragment {
            // onCreate reads these arguments; a fragment built without them falls back to the live
            // tab and a null source.
            return BlindDateFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_tab", tab)
                    putString("arg_from", from)
                }
            }
        }
    }
}
