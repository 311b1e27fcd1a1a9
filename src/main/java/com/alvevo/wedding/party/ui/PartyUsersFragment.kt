/*
 * Shows the online users of a live room in a list and lets a user with invite rights invite others
 * onto a seat. newInstance stores liveId and canInvite in the arguments, and onCreate reads them
 * back. onViewCreated then hands liveId to the view model and both values to the adapter, and
 * starts observing invite results. The fragment is the adapter's PartyInviteListener: a tap calls
 * onInvite, which asks the view model to invite and reports an event. A successful result marks
 * that guest invited in the adapter, and a failure shows its message in a toast.
 */
package com.alvevo.wedding.party.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.party.model.ChatVipBean
import com.alvevo.wedding.statistics.EventManager

/**
 * Package: com.alvevo.wedding.party.ui
 * 线上列表Fragment
 */
class PartyUsersFragment(private val clickUserListener: ClickUserListener? = null,private val dismissListener:DialogDismissListener? = null) :
    MvvmRlwFragment<ChatVipBean, PartyUsersAdapter, LinearLayoutManager, PartyUsersViewModel>(),PartyInviteListener {
    private var liveId: String? = null
    private var canInvite: Boolean = false

    private fun subscribeInviteResult() {
        // Observing with viewLifecycleOwner ties the subscription to the view's lifecycle, so a
        // recreated view does not keep an older observer alive.
        viewModel.inviteResult.observe(viewLifecycleOwner, Observer { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                Unit
            }, {
                // Only guest_id from the success value is used, and rows redraw only if that uid
                // is in the current list.
                mAdapter.markInvited(it.guest_id)
                Unit
            })
        })
    }

    override fun onInvite(guestId: String) {
        viewModel.inviteUser(guestId)
        EventManager.reportEventValue("invite_onlinelist","嗨聊派对")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveId = arguments?.getString(ARG_LIVE_ID)
        // canInvite falls back to false when there are no arguments or the key is absent.
        canInvite = arguments?.getBoolean(ARG_CAN_INVITE,false)?:false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.liveId = liveId
        // The adapter must get canInvite before rows bind; otherwise invite buttons stay hidden
        // and contribution counts show instead.
        mAdapter.setLiveParams(liveId,canInvite)
        subscribeInviteResult()
    }

    override fun createViewModel(): PartyUsersViewModel {
        return ViewModelProviders.of(this).get(PartyUsersViewModel::class.java)
    }

    override fun createAdapter(): PartyUsersAdapter {
        // The fragment itself is the invite listener. activity!! throws if the fragment is not
        // attached when the adapter is built.
        return PartyUsersAdapter(rlw,activity!!,clickUserListener,this,dismissListener)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    companion object {
        private const val ARG_LIVE_ID = "live_id"
        private const val ARG_CAN_INVITE = "can_invite"

        @JvmStatic
        fun newInstance(liveId:String,canInvite:Boolean,clickUserListener: ClickUserListener?,dismissListener:DialogDismissListener): PartyUsersFragment {
            // The listeners are kept as constructor fields, while only liveId and canInvite go
            // into the arguments Bundle.
            val fragment = PartyUsersFragment(clickUserListener,dismissListener)
            val bundle = Bundle()
            bundle.putString(ARG_LIVE_ID,liveId)
            bundle.putBoolean(ARG_CAN_INVITE,canInvite)
            fragment.arguments = bundle
            return fragment
        }
    }
}
