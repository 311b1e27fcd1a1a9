/*
 * Shows the pending link applications for one live session and lets the host act on each row
 * through the adapter's callbacks. The live id travels from newInstance's arguments into liveId in
 * onCreate, then into the view model in onViewCreated. Row actions go to the view model, and the
 * fragment observes the view model's two result LiveData. On success it drops the matching row,
 * lowers the shared count and posts LiveLinkApplyEvent. It stays registered on EventBus from
 * onAttach to onDetach, so a LiveLinkCountChangeEvent reloads the list.
 */
package com.alvevo.wedding.party.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent
import com.alvevo.wedding.live.ui.LiveLinkCountChangeEvent
import com.alvevo.wedding.message.ClickUserListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PartyLinkAppliesFragment(
    private val clickUserListener: ClickUserListener? = null,
    private val dismissListener: DialogDismissListener? = null,
    private val applyCountListener: PartyApplyCountListener? = null
) : MvvmRlwFragment<LinkAppliesItemBean, PartyLinkAppliesAdapter, LinearLayoutManager, PartyLinkAppliesViewModel>(),
    PartyLinkApplyListener {

    private var liveId: String? = null

    private var viewCache: java.util.HashMap<*, *>? = null

    /**
     * Treats a null count as 0 and never goes below zero. Example: a count of 1 becomes 0 and
     * triggers a reload; a count of 0 stays 0 and also reloads, which resets the count from the
     * server through extractItems.
     */
    private fun decrementCountAndRefresh() {
        var count = viewModel.countLiveData.value ?: 0
        if (count > 0) {
            count--
        }
        viewModel.countLiveData.value = count
        if (count == 0) {
            viewModel.refresh()
        }
    }

    /**
     * Hands the action to agreeApply; its outcome arrives later through the ticket-id observer set
     * up in onCreate.
     */
    override fun onLinkApplyAccept(roomId: String, ticketId: String) {
        viewModel.agreeApply(roomId, ticketId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isRegistered check keeps onAttach from registering the same subscriber twice.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveId = arguments?.getString(ARG_LIVE_ID)
        // These observers are bound to the fragment's lifecycle, not the view's, so they are added
        // once per onCreate.
        viewModel.getInviteResultLiveData().observe(this) {
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                Unit
            }, { linkInviteResultBean ->
                ToastUtils.showShortToast(AppEnv.getContext(), "已同意申请")
                // The row is removed locally rather than by reloading; a reload happens only when
                // the count reaches zero.
                mAdapter.removeByInviteResult(linkInviteResultBean)
                decrementCountAndRefresh()
                EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
                Unit
            })
        }
        viewModel.getTicketIdLiveData().observe(this) {
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                Unit
            }, { ticketId ->
                mAdapter.removeByTicketId(ticketId)
                decrementCountAndRefresh()
                EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
                Unit
            })
        }
        // Passes on every count value, both server counts set during loading and the local
        // decrements.
        viewModel.countLiveData.observe(this, Observer {
            applyCountListener?.onApplyCountChanged(it)
        })
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    /**
     * Runs on the main thread, where the reload and its LiveData writes happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: LiveLinkCountChangeEvent) {
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model's refresh and loadMore return without loading while its liveId is null,
        // so it is set here from the arguments.
        viewModel.liveId = liveId
        rlw.emptyView?.setEmptyText("暂无申请用户")
    }

    override fun createViewModel(): PartyLinkAppliesViewModel {
        return ViewModelProviders.of(this).get(PartyLinkAppliesViewModel::class.java)
    }

    override fun createAdapter(): PartyLinkAppliesAdapter {
        // activity!! throws if the fragment is not attached when the adapter is created.
        return PartyLinkAppliesAdapter(rlw, activity!!, clickUserListener, this, dismissListener)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    /**
     * Hands the action to inviteUser; its outcome arrives through the invite-result observer set
     * up in onCreate.
     */
    override fun onLinkApplyReject(roomId: String, ticketId: String) {
        viewModel.inviteUser(roomId, ticketId)
    }

    override fun releaseViews() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    companion object {
        private const val ARG_LIVE_ID = "live_id"

        @JvmStatic
        fun newInstance(
            liveId: String,
            clickUserListener: ClickUserListener?,
            dismissListener: DialogDismissListener,
            applyCountListener: PartyApplyCountListener
        ): PartyLinkAppliesFragment {
            // The listeners go to the constructor, and only the live id is stored in arguments for
            // onCreate to read back.
            val fragment = PartyLinkAppliesFragment(clickUserListener, dismissListener, applyCountListener)
            val args = Bundle().apply {
                putString(ARG_LIVE_ID, liveId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
