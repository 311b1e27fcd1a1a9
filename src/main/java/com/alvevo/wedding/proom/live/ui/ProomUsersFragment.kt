/*
 * Shows a paged list of users in a live room and lets the viewer send each one an invite. onCreate
 * reads the arguments that newInstance stored. onViewCreated then passes the live id to the view
 * model and the room info to the adapter, and only after that attaches the invite-result observer.
 * A tap on a row comes back through onInvite, which asks the view model to send the invite and
 * reports an analytics event chosen by live type. The view model's invite result then either shows
 * a failure toast or tells the adapter to mark the guest as invited.
 */
package com.alvevo.wedding.proom.live.ui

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
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserItemBean

class ProomUsersFragment(
    private val clickUserListener: ClickUserListener? = null
) : MvvmRlwFragment<UserItemBean, ProomUsersAdapter, LinearLayoutManager, ProomUsersViewModel>(),
    RoomInviteListener {

    /**
     * These three fields are filled in onCreate from the arguments bundle and are only read after
     * that.
     */
    private var liveId: String? = null
    private var isLive: Boolean = false
    private var liveType: Int = 0

    private fun subscribeInviteResult() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so each recreated
        // view subscribes again through onViewCreated.
        viewModel.getInviteResult().observe(viewLifecycleOwner, Observer { result ->
            result.either({ failure ->
                when (failure) {
                    is Failure.FailureCodeMsg -> {
                        // Server failures carry a code and a message: both are logged, and the
                        // server's own message is shown to the user.
                        LivingLog.logInfo(
                            "ProomUsersFragment",
                            "---subscribeInviteResult--- errcode:" + failure.code + ",errmsg:" + failure.message
                        )
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    }
                    else -> {
                        // Any other kind of failure is logged whole and shown as the generic
                        // connection-failure string.
                        LivingLog.logInfo("ProomUsersFragment", "---subscribeInviteResult--- errmsg:" + failure)
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.fails_to_connect))
                    }
                }
                // Both lambdas passed to either must return the same type, so each branch ends
                // with Unit.
                Unit

            }, { inviteResultBean ->
                mAdapter.markUserInvited(inviteResultBean.guest_id)
                Unit
            })

        })
    }

    override fun onInvite(uid: String) {
        // The flag is true only for the three multi-person types (angel, multiple, encrypted
        // multiple); a meet room or type 0, for example, sends false.
        viewModel.sendInvite(
            uid, liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value ||
                    liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        )
        // Plain and encrypted multiple rooms report the same event value; any type outside these
        // four still sends the invite but reports no event.
        if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            EventManager.reportEventValue("invite_event_button", "jiaoyou_online_invite_button")
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            EventManager.reportEventValue("invite_event_button", "tianshi_online_invite_button")
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            EventManager.reportEventValue("invite_event_button", "yujian_online_invite_button")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveId = arguments?.getString("live_id")
        isLive = arguments?.getBoolean("is_live") ?: false
        // If arguments is null, the elvis operators fall back to false and 0.
        liveType = arguments?.getInt("live_type") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The live id must reach the view model, because its refresh and loadMore do nothing while
        // the id is null.
        viewModel.setLiveId(liveId)
        mAdapter.setRoomInfo(liveId, isLive, liveType)
        subscribeInviteResult()
    }

    override fun createViewModel(): ProomUsersViewModel {
        return ViewModelProviders.of(this).get(ProomUsersViewModel::class.java)
    }

    override fun createAdapter(): ProomUsersAdapter {
        // The fragment passes itself as the RoomInviteListener, so invite taps in rows reach
        // onInvite; activity!! throws if the fragment is not attached.
        return ProomUsersAdapter(rlw, activity!!, clickUserListener, this)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    companion object {

        /**
         * The bundle keys written here must match the keys onCreate reads back.
         */
        @JvmStatic
        fun newInstance(
            liveId: String, isLive: Boolean, livetype: Int,
            clickUserListener: ClickUserListener?
        ): ProomUsersFragment {
            val fragment = ProomUsersFragment(clickUserListener)
            val bundle = Bundle()
            bundle.putString("live_id", liveId)
            bundle.putBoolean("is_live", isLive)
            bundle.putInt("live_type", livetype)
            fragment.arguments = bundle
            return fragment
        }
    }
}
