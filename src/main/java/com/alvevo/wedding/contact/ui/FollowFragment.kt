/*
 * Shows a list of followed users in a refreshable list backed by FollowListAdapter and
 * FollowListViewModel. It watches viewModel.result. A failure shows its message as a toast. A
 * success with a non-empty id removes that user from the list and confirms the unfollow. A success
 * with an empty id only shows a toast with the app name string. A tap-to-refresh request stops
 * scrolling, jumps to the top and reloads.
 */
package com.alvevo.wedding.contact.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.contact.model.FollowListViewModel
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.home.ui.TapRefreshListener

class FollowFragment :
    MvvmRlwFragment<FriendInfoBean, FollowListAdapter, LinearLayoutManager, FollowListViewModel>(),
    TapRefreshListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.getSwipeLayout().background = null
        rlw.emptyView.setEmptyText("暂无记录")
        // Observing with viewLifecycleOwner ties the observer to the view, so it is dropped when
        // the view is destroyed.
        viewModel.result.observe(viewLifecycleOwner) {
            it?.either({ failure ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    failure.message
                )
            }, { id ->
                if (!TextUtils.isEmpty(id)) {
                    viewModel.removeUser(id!!)
                    ToastUtils.showShortResToast(AppEnv.getContext(), R.string.live_follow_cancel)
                } else {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString(R.string.app_name)
                    )
                }
            })
        }
    }

    override fun createViewModel(): FollowListViewModel {
        return ViewModelProviders.of(this).get(FollowListViewModel::class.java)
    }

    override fun createAdapter(): FollowListAdapter {
        // activity!! throws if the fragment is detached, so the adapter must be created while it
        // is attached.
        return FollowListAdapter(rlw, activity!!, viewModel)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onTapRefresh() {
        // Stopping the fling first keeps it from carrying the list away from the top after the
        // jump below.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        // The reload starts only after the list has been moved to position 0 with no offset.
        rlw.retryLoad()
    }

    companion object
}
