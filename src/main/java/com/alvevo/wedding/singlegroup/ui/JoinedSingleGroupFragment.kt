/*
 * Shows the joined single groups as a vertical list. It supplies its view model, adapter and
 * layout manager to MvvmRlwFragment, and it handles a tap-to-refresh by jumping to the top and
 * reloading.
 */
package com.alvevo.wedding.singlegroup.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.wedding.home.ui.TapRefreshListener
import com.alvevo.wedding.singlegroup.model.JoinedSingleGroupViewModel
import com.alvevo.wedding.user.model.MatchmakerInfoBean

class JoinedSingleGroupFragment :
    MvvmRlwFragment<MatchmakerInfoBean, JoinedSingleGroupAdapter, LinearLayoutManager, JoinedSingleGroupViewModel>(),
    TapRefreshListener {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This text appears in rlw's empty view when the list has no items.
        rlw.emptyView.setEmptyText("暂无记录")
    }

    override fun createViewModel(): JoinedSingleGroupViewModel =
        ViewModelProviders.of(this).get(JoinedSingleGroupViewModel::class.java)

    /**
     * rlw is passed as the loading-view click listener, and activity!! throws if the fragment has
     * no activity when this runs.
     */
    override fun createAdapter(): JoinedSingleGroupAdapter =
        JoinedSingleGroupAdapter(
            rlw,
            activity!!,
            viewModel
        )

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onTapRefresh() {
        // The scroll is stopped first so an ongoing fling cannot move the list after the jump to
        // the top. Then retryLoad reloads from the beginning.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.retryLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
