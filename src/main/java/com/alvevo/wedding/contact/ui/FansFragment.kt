/*
 * Shows the fans list on the refreshable list screen that the MvvmRlwFragment base provides,
 * supplying its FansListViewModel, FansListAdapter and LinearLayoutManager through the create
 * methods. Once the view exists, it observes the view model's result. A failure shows its message;
 * a non-empty uid is passed to removeUser before the adapter redraws; an empty uid shows an
 * empty-data toast. Through a listener, the view model can also ask for the avatar upload dialog.
 * onTapRefresh jumps to the top and reloads.
 */
package com.alvevo.wedding.contact.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.contact.model.FansListViewListener
import com.alvevo.wedding.contact.model.FansListViewModel
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.home.ui.TapRefreshListener
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment

class FansFragment : MvvmRlwFragment<FriendInfoBean, FansListAdapter, LinearLayoutManager, FansListViewModel>(),
    TapRefreshListener {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeLayout = rlw.getSwipeLayout()
        swipeLayout.background = null
        rlw.emptyView.setEmptyText("暂无记录")
        // Observing with viewLifecycleOwner ties the observer to the view's lifetime, so it is
        // dropped when the view is destroyed and added again when the view is recreated.
        viewModel.result.observe(viewLifecycleOwner, Observer { result ->
            result?.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }, { uid ->
                if (!TextUtils.isEmpty(uid)) {
                    // TextUtils.isEmpty is true for null as well, so uid cannot be null on this
                    // branch.
                    viewModel.removeUser(uid!!)
                    // A full refresh is used because the removed row's position is not known here.
                    mAdapter.notifyDataSetChanged()
                    ToastUtils.showShortResToast(AppEnv.getContext(), R.string.contact_cancel_follow_toast)
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.common_empty_data_ex))
                }
            })
        })
        // A refresh callback from the view model opens the avatar upload dialog instead of
        // changing the list.
        viewModel.setListener(object : FansListViewListener {
            override fun onFansListRefresh() {
                showUploadAvatarDialog()
            }
        })
    }

    private fun showUploadAvatarDialog() {
        val dialog = DialogUploadAvatarFragment()
        val transaction = childFragmentManager.beginTransaction()
        // Any dialog already under this tag is removed in the same transaction, so only one copy
        // is shown.
        val prev = childFragmentManager.findFragmentByTag("chat_select_avatar")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.show(transaction, "chat_select_avatar")
    }

    override fun createViewModel(): FansListViewModel {
        // The view model is scoped to this fragment, and the adapter below receives the same
        // instance.
        return ViewModelProviders.of(this).get(FansListViewModel::class.java)
    }

    override fun createAdapter(): FansListAdapter {
        // activity!! throws if the fragment is not attached when the base class creates the
        // adapter.
        return FansListAdapter(rlw, activity!!, viewModel)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onTapRefresh() {
        // Stopping the scroll first keeps a running fling from moving the list after the jump.
        rlw.recyclerView?.stopScroll()
        // Position 0 with offset 0 puts the first item flush with the top before the reload
        // starts.
        mLayoutManager.scrollToPositionWithOffset(0, 0)
        rlw.retryLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
