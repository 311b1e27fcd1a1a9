/*
 * Shows a two-column staggered feed for the tab given in its arguments, loaded through
 * JiaoyouViewModel the first time the fragment resumes. It stamps the time when the feed leaves
 * view (on pause or hide). If the feed comes back after more than a minute and the main view model
 * reports an OK status, it scrolls to the top and reloads. An adapter observer and the layout
 * manager's completion callback together report a page-show event after each data change, except
 * on the first layout.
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
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.home.model.MainViewModel
import com.alvevo.wedding.home.viewmodel.JiaoyouViewModel
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.statistics.FragmentTimeTracer

class JiaoyouFragment : MvvmRlwFragment<FeedBean, BlindDateFeedAdapter, StaggeredGridLayoutManager, JiaoyouViewModel>(),
	TapRefreshListener {

	private var browseStartTime = 0L

	/**
	 * Runs on pause or hide. The elapsed-realtime stamp is kept until the feed is shown again.
	 */
	private fun startBrowseTimer() {
		FragmentTimeTracer.stopTracing("jiaoyou_feed_browse_time")
		browseStartTime = SystemClock.elapsedRealtime()
	}

	private fun stopBrowseTimer() {
		FragmentTimeTracer.startTracing("jiaoyou_feed_browse_time")
		// When the status is not OK, browseStartTime is kept, so the time away keeps counting
		// until a later return with an OK status.
		if (activityViewModel.isStatusOk()) {
			// Refresh the feed when the user comes back after more than a minute away
			if (browseStartTime > 0 && SystemClock.elapsedRealtime() - browseStartTime > 60 * 1000) {
				// Example: leaving at 10,000 ms and returning at 75,000 ms gives 65,000, which is
				// over 60,000, so the feed reloads. Returning at 50,000 ms does not reload.
				onTapRefresh()
			}
			browseStartTime = 0L
		}
	}

	companion object {

		@JvmStatic
		fun newInstance(tab: Int, from: String?) =
			JiaoyouFragment().apply {
				arguments = Bundle().apply {
					putInt("arg_tab", tab)
					putString("arg_from", from)
				}
			}
	}

	private var feedTab: Int = FeedTab.FEED_TAB_DATING.ordinal

	private var fromSource: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			// A missing key yields 0 and null, not the dating-tab default set on the field.
			feedTab = it.getInt("arg_tab")
			fromSource = it.getString("arg_from")
		}

	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (hidden) {
			startBrowseTimer()
		} else {
			stopBrowseTimer()
		}
		LivingLog.logWarn("blind-date", "onHiddenChanged:$hidden, $this")
	}

	override fun onPause() {
		super.onPause()
		startBrowseTimer()
		LivingLog.logWarn("blind-date", "onPause, $this")
	}

	override fun onResume() {
		super.onResume()
		// Only the first resume triggers the initial load. Later returns depend on the one-minute
		// check in stopBrowseTimer.
		if (!isDataLoaded) {
			viewModel.refresh()
			isDataLoaded = true
		}
		// The return check is skipped while this fragment or its parent is hidden. In that case
		// onHiddenChanged runs the check when the fragment is shown.
		if (!isHidden && parentFragment?.isHidden != true) {
			stopBrowseTimer()
		}
		LivingLog.logWarn("blind-date", "onResume, $this")
	}

	private lateinit var activityViewModel: MainViewModel

	private var isDataLoaded = false

	private var adapterChanged = false

	private var isFirstLayout = true

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Scoped to the host activity. It must be set here, before onResume or onHiddenChanged
		// reach stopBrowseTimer, which reads it.
		activityViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
		viewModel.tab = feedTab
    rlw.swipeLayout.background = null
		rlw.recyclerView.addItemDecoration(BlindDateItemDecoration())
		mAdapter.statisticsTag = feedTab.toString()
		// Flags a full data change so that the next completed layout can report a page show.
		mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
			override fun onChanged() {
				super.onChanged()
				adapterChanged = true
			}
		})
	}

	override fun createViewModel(): JiaoyouViewModel =
		ViewModelProviders.of(this).get(JiaoyouViewModel::class.java)


	override fun onTapRefresh() {
		rlw.recyclerView?.stopScroll()
		// Jumps to the first item before retryLoad, so the reloaded feed starts at the top.
		mLayoutManager.scrollToPositionWithOffset(0, 0)
		rlw.retryLoad()
	}

	override fun createAdapter(): BlindDateFeedAdapter =
		BlindDateFeedAdapter(rlw, activity!!, fromSource) { viewModel.refresh() }


	override fun createLayoutManager(): StaggeredGridLayoutManager =
		object : RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(rlw, 2, RecyclerView.VERTICAL) {
			override fun onLayoutCompleted(state: RecyclerView.State?) {
				super.onLayoutCompleted(state)
				// Pre-layout passes are ignored. The first real layout after a change only clears
				// isFirstLayout, and each later one reports a page show for this tab.
				if (state != null && adapterChanged && !state.isPreLayout) {
					if (isFirstLayout) {
						isFirstLayout = false
					} else {
					  mAdapter.reportPageShow(feedTab.toString())
					}
					adapterChanged = false
				}
			}
		}

	private val TAG = JiaoyouFragment::class.java.simpleName
}
