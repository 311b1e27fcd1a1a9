/*
 * Shows the list of kicked users for one live id and handles the result of removing one of them.
 * The live id arrives through the arguments bundle, is read in onCreate, and is then handed to the
 * view model and the adapter once the view exists. A remove button press reaches onKicked through
 * the view holder and becomes viewModel.kickUser. The outcome comes back through getActionResult:
 * a failure shows a toast, and a success removes that uid's row from the adapter.
 */
package com.alvevo.wedding.party.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.user.model.UserItemBean

/**
 * Both listeners have defaults, which gives the class a no-argument constructor; only the live id
 * is stored in the arguments bundle.
 */
class PartyKickedUsersFragment(private val clickUserListener: ClickUserListener? = null,
    private val dismissListener: DialogDismissListener? = null) :
    MvvmRlwFragment<UserItemBean, PartyKickedUsersAdapter, LinearLayoutManager, PartyKickedUsersViewModel>(), PartyKickedListener {

    private var liveId: String? = null

    companion object {
        @JvmStatic
        fun newInstance(liveId: String, clickUserListener: ClickUserListener?, dismissListener: DialogDismissListener)
                : PartyKickedUsersFragment {
            return PartyKickedUsersFragment(clickUserListener, dismissListener).apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in onCreate.
                    putString("live_id", liveId)
                }
            }
        }
    }

    /**
     * Unkick 结果反馈：失败提示，成功刷新 item
     */
    private fun subscribeUnkickResult() {
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed and
        // is added again on each onViewCreated. The left branch holds a failure and the right
        // branch holds the target uid.
        viewModel.getActionResult().observe(viewLifecycleOwner, Observer { either ->
            either.either(
                { failure ->
                    if (failure is Failure.FailureCodeMsg) {
                        LivingLog.logInfo(
                            "PartyKickedUsersFragment",
                            "---subscribeInviteResult--- errcode:${failure.code},errmsg:${failure.message}"
                        )
                        // FailureCodeMsg carries a server message, which is shown to the user as
                        // it is.
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    } else {
                        LivingLog.logInfo("PartyKickedUsersFragment", "---subscribeInviteResult--- errmsg:$failure")

                        // 其它错误采用默认提示
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.unknown_error))
                    }
                    // Both branches return Unit so that the two lambdas passed to either have the
                    // same result type.
                    Unit
                },
                { targetUid ->
                    mAdapter.removeUser(targetUid)
                    Unit
                }
            )
        })
    }

    /**
     * Called by the view holder's remove button with that row's uid; the result arrives later
     * through subscribeUnkickResult.
     */
    override fun onKicked(uid: String) {
        viewModel.kickUser(uid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment was built without newInstance, arguments is null and liveId stays null.
        liveId = arguments?.getString("live_id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is pushed into the view model and the adapter before the observer is set up.
        viewModel.liveId = liveId
        mAdapter.liveId = liveId
        subscribeUnkickResult()
    }

    override fun createViewModel(): PartyKickedUsersViewModel {
        return ViewModelProviders.of(this).get(PartyKickedUsersViewModel::class.java)
    }

    override fun createAdapter(): PartyKickedUsersAdapter {
        // activity!! throws if the fragment is not attached. The fragment passes itself as the
        // kick listener, so button presses come back to onKicked.
        return PartyKickedUsersAdapter(rlw, activity!!, clickUserListener, this, dismissListener)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }
}
