/*
 * Fragment that shows the 1v1 feed in a two-column staggered grid, backed by RecommendViewModel
 * and CPListAdapter. It sets the view model's feed tab once the view exists, passes filters to the
 * view model, and on a tap refresh scrolls to the top and reloads. Browse time is traced only
 * while the fragment is resumed and visible.
 */
package com.alvevo.wedding.home.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.wedding.home.viewmodel.RecommendViewModel
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.statistics.FragmentTimeTracer

class CPListFragment : MvvmRlwFragment<FeedBean, CPListAdapter, StaggeredGridLayoutManager, RecommendViewModel>(),
    MainFragFilter, TapRefreshListener {

    /**
     * Read from the arguments set by newInstance and handed to the adapter.
     */
    private var from: String? = null

    override fun setupRecyclerView(rv: RecyclerView) {
        super.setupRecyclerView(rv)
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = arguments?.getString("arg_from")
    }

    /**
     * Showing or hiding the fragment starts or stops the browse-time trace, covering tab switches
     * that do not pause it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            FragmentTimeTracer.stopTracing("video_chat_feed_browse_time")
        } else {
            FragmentTimeTracer.startTracing("video_chat_feed_browse_time")
        }
    }

    override fun onPause() {
        super.onPause()
        FragmentTimeTracer.stopTracing("video_chat_feed_browse_time")
    }

    /**
     * Tracing resumes only when neither this fragment nor its parent is hidden, so time under a
     * hidden parent is not counted.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden && parentFragment?.isHidden != true) {
            FragmentTimeTracer.startTracing("video_chat_feed_browse_time")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setFeedTab(FeedTab.FEED_TAB_1V1.ordinal)
        rlw.swipeLayout.background = null
        rlw.recyclerView.addItemDecoration(BlindDateItemDecoration())
    }

    override fun createViewModel(): RecommendViewModel {
        return ViewModelProviders.of(this).get(RecommendViewModel::class.java)
    }

    override fun createAdapter(): CPListAdapter {
        return CPListAdapter(rlw, activity!!, from)
    }

    override fun applyFilter(filterParams: Map<String?, Any?>) {
        // Unchecked cast: keys or values that are null are passed on as if non-null.
        viewModel.filter(filterParams as Map<String, Any>)
    }

    override fun onTapRefresh() {
        // Stopping the fling first keeps an ongoing scroll from carrying the list away from the
        // top once it jumps to position 0.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.retryLoad()
    }

    companion object {
        @JvmStatic
        fun newInstance(from: String?): CPListFragment {
            val fragment = CPListFragment()
            val args = Bundle()
            args.putString("arg_from",from)
            fragment.arguments = args
            return fragment
        }

    }
}
