/*
 * Shows the blocked-user list in a pull-to-refresh fragment backed by BlackListViewModel. Tapping
 * a row opens BlackActionDialog, which either opens that user's profile or starts an unblock.
 * Unblocking shows a loading dialog and calls viewModel.unblockUser. The blockResult observer then
 * hides the dialog and either toasts the error or refreshes the list. The list also reloads on
 * every resume.
 */
package com.alvevo.wedding.setting.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.setting.model.BlackListViewModel
import com.alvevo.wedding.setting.model.BlockedUserInfoBean
import com.alvevo.wedding.user.UserProfileActivity

class BlockListFragment : MvvmRlwFragment<BlockedUserInfoBean, BlockListAdapter, LinearLayoutManager, BlackListViewModel>() {

    private var loadingDialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. Both
        // branches hide the loading dialog before anything else, so it is dismissed on failure as
        // well as on success.
        viewModel.blockResult.observe(viewLifecycleOwner, Observer {
            it.either({ e ->
                hideLoadingDialog()
                ToastUtils.showShortToast(AppEnv.getContext(), e.message)
            }, {
                hideLoadingDialog()
                viewModel.refresh()
            })
        })
        rlw.swipeLayout.background = null
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_block_list
    }

    override fun createViewModel(): BlackListViewModel {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes.
        return ViewModelProviders.of(this).get(BlackListViewModel::class.java)
    }

    override fun createAdapter(): BlockListAdapter {
        // activity!! throws if the fragment is not attached when the adapter is built.
        return BlockListAdapter(rlw, activity!!, object : BlockListItemListener {
            override fun onBlockedUserClick(blockedUserInfoBean: BlockedUserInfoBean) {
                showBlackActionDialog(blockedUserInfoBean)
            }
        })
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    private fun showBlackActionDialog(bean: BlockedUserInfoBean) {
        BlackActionDialog(activity!!, object : BlackActionListener {
            override fun onBlackClick() {
                UserProfileActivity.start(activity!!, bean.uid)
            }

            override fun onUnblackClick() {
                showLoadingDialog()
                viewModel.unblockUser(bean.uid)
            }
        }).apply {
            // A null nickname is shown as an empty string.
            setNickName(bean.nickname ?: "")
        }.show()
    }

    private fun showLoadingDialog() {
        // The dialog is created on first use and reused for later unblocks.
        loadingDialog = loadingDialog ?: LoadingDialog(activity)
        loadingDialog?.show()
    }

    private fun hideLoadingDialog() {
        // Dismisses only when showing, so a result arriving with no dialog open does nothing.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also picks up changes made on the profile screen opened from the action
        // dialog.
        viewModel.refresh()
    }
}
