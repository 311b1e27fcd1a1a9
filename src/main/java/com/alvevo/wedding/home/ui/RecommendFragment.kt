/*
 * Hosts the user-recommendation tab, a swipe-refresh list whose data comes from RecommendViewModel
 * and is shown by RecommendAdapter. Between attach and detach the fragment is an EventBus
 * subscriber, so like results posted elsewhere update cards in place. Browse time is traced only
 * while the fragment is resumed and visible. The from value is read from the arguments in onCreate
 * and passed to the adapter for navigation and event reports.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.friends.model.FriendLikeResult
import com.alvevo.wedding.home.viewmodel.RecommendViewModel
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.statistics.FragmentTimeTracer
import com.alvevo.wedding.user.UserManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class RecommendFragment :
    MvvmRlwFragment<FeedBean, RecommendAdapter, LinearLayoutManager, RecommendViewModel>(),
    MainFragFilter,
    TapRefreshListener {

    private var from: String? = null

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this))
            EventBusManager.getInstance().eventBus.register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        from = args?.getString(ARGS_FROM)
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this))
            EventBusManager.getInstance().eventBus.unregister(this)
    }

    /**
     * Runs on the main thread because it changes adapter items and triggers a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(friendLikeResult: FriendLikeResult) {
        mAdapter.updateLikeState(friendLikeResult.userId, friendLikeResult.liked)
    }

    /**
     * Called when the hidden state (as returned by [.isHidden] of
     * the fragment has changed.  Fragments start out not hidden; this will be called
     * whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     * visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing the tab pauses and resumes the browse-time trace without any change
        // in lifecycle state.
        if (hidden) {
            FragmentTimeTracer.stopTracing("recommend_feed_browse_time")
        } else {
            FragmentTimeTracer.startTracing("recommend_feed_browse_time")
        }
    }

    override fun onPause() {
        super.onPause()
        FragmentTimeTracer.stopTracing("recommend_feed_browse_time")
    }

    override fun onResume() {
        super.onResume()
        // Tracing resumes only when neither this fragment nor its parent is hidden, so a resumed
        // tab behind another page counts no time. onHiddenChanged(false) starts the trace later.
        if (!isHidden && parentFragment?.isHidden != true)
            FragmentTimeTracer.startTracing("recommend_feed_browse_time")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Selects the user tab before any load so that the view model requests user feeds.
        viewModel.setFeedTab(FeedTab.FEED_TAB_USER.ordinal)
        // Clears the swipe layout background so that the host's background shows through.
        rlw.swipeLayout.background = null
    }

    companion object {
        internal const val ARGS_FROM = "arg_from"

        @JvmStatic
        fun newInstance(from: String?): RecommendFragment {
            val fragment = RecommendFragment()
            val args = Bundle()
            args.putString(ARGS_FROM, from)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewModel(): RecommendViewModel =
        ViewModelProviders.of(this)[RecommendViewModel::class.java]

    override fun createAdapter(): RecommendAdapter {
        // The CP banner is enabled only when the global flag is on and the user is either a CP
        // user or not a matchmaker. For example, a matchmaker who is not a CP user gets false.
        val enableCpSuPei = GlobalConfigService.isCpSupei
                && (UserManager.isCpUser() || !UserUtils.isMatchmaker())
        // activity!! throws if the fragment is detached. localRecommend is false, so profile
        // clicks reload the general recommendation list.
        return RecommendAdapter(rlw, activity!!, from, enableCpSuPei,
            GlobalConfigService.isShowGroup, false)
    }

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(activity)

    override fun applyFilter(params: Map<String, *>) {
        // Unchecked cast: values of any type pass through to the view model unverified.
        viewModel.filter(params as Map<String, Any>)
    }

    override fun onTapRefresh() {
        // Stopping the fling first keeps momentum from carrying the list away from the top after
        // the jump.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        // Reloads from the first page after jumping to the top.
        rlw.retryLoad()
    }
}
