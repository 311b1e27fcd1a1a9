/*
 * Hosts the party feed as a vertical two-column staggered grid backed by PartyListViewModel. The
 * overrides supply the layout, view model, adapter and layout manager that MvvmRlwFragment wires
 * together, and rlw is passed to both the adapter and the layout manager. onTapRefresh jumps back
 * to the top and reloads.
 */
package com.alvevo.wedding.party.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.wedding.R
import com.alvevo.wedding.home.ui.BlindDateItemDecoration
import com.alvevo.wedding.home.ui.TapRefreshListener
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.party.viewmodel.PartyListViewModel

class PartyListFragment :
    MvvmRlwFragment<FeedBean, PartyListAdapter, StaggeredGridLayoutManager, PartyListViewModel>(),
    TapRefreshListener {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_party_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeLayout: ViewGroup = rlw.swipeLayout
        swipeLayout.background = null
        rlw.recyclerView.addItemDecoration(BlindDateItemDecoration())
    }

    override fun createViewModel(): PartyListViewModel {
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        return ViewModelProviders.of(this)[PartyListViewModel::class.java]
    }

    override fun createAdapter(): PartyListAdapter {
        // activity!! throws if the fragment is not attached when the adapter is created.
        return PartyListAdapter(rlw, activity!!)
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        return RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(rlw, 2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun onTapRefresh() {
        // Stopping an ongoing fling first keeps it from moving the list again after the jump to
        // the top.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.retryLoad()
    }
}
