/*
 * Shows the current user's friends in a refreshable list, built on the list-with-view-model base
 * class with FriendListViewModel and FriendListAdapter. After the view is created it watches the
 * view model's actionResult and the "refresh_friend_me_page" bus event. Both observers are bound
 * to the view lifecycle, so they stop when the view is destroyed. Tapping the tab again scrolls to
 * the top and reloads.
 */
package com.alvevo.wedding.friends

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendListViewModel
import com.alvevo.wedding.friends.ui.FriendListAdapter
import com.alvevo.wedding.home.ui.TapRefreshListener
import kotlin.jvm.JvmStatic

class FriendListFragment :
    MvvmRlwFragment<FriendInfoBean, FriendListAdapter, LinearLayoutManager, FriendListViewModel>(),
    TapRefreshListener {
    private var firstArg: String? = null
    private var secondArg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the two string arguments written by newInstance; a fragment created without
        // arguments leaves both null.
        arguments?.let {
            firstArg = it.getString(ARG_PARAM1)
            secondArg = it.getString(ARG_PARAM2)
        }
    }

    private var viewCache: HashMap<*, *>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.getSwipeLayout().background = null
        rlw.emptyView.setEmptyText("暂无记录")
        subscribeCancelAddFriend(viewModel.actionResult)
        LiveDataBus.getInstance().getLiveData("refresh_friend_me_page", Boolean::class.java)
            .observe(viewLifecycleOwner, Observer {
                // Only a true event reloads the friend list and redraws the adapter; a false event
                // is ignored.
                if (it) {
                    viewModel.refreshFriendList()
                    mAdapter.notifyDataSetChanged()
                }
            })
    }

    override fun releaseViews() {
        viewCache?.clear()
    }

    override fun createViewModel(): FriendListViewModel {
        return ViewModelProviders.of(this).get(FriendListViewModel::class.java)
    }

    override fun createAdapter(): FriendListAdapter {
        // activity!! throws if the fragment is not attached, so the adapter must be created while
        // it is.
        return FriendListAdapter(
            rlw, activity!!, viewModel
        )
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    private fun subscribeCancelAddFriend(data: LiveData<Either<Failure.FailureCodeMsg, Boolean>>) {
        data.observe(viewLifecycleOwner, Observer {
            // On Left, the failure message is shown as a toast. On Right true, the loading flag is
            // cleared, the list reloads and a confirmation toast follows. On Right false, only the
            // already-recalled message is shown.
            it?.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, {
                if (it == true) {
                    viewModel.loadingLiveData.value = false
                    // 撤回好友，刷新列表
                    viewModel.refresh()
                    ToastUtils.showShortResToast(AppEnv.getContext(), R.string.TOAST_RECALLED)
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.has_recalled_friend))
                }
            })
        })
    }

    override fun onTapRefresh() {
        // Stops any fling first so it does not carry the list away from position 0 after the jump;
        // then the load is retried from the top.
        rlw.recyclerView?.stopScroll()
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.retryLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        @JvmStatic
        fun newInstance(param1: String, param2: String): FriendListFragment {
            return FriendListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}
