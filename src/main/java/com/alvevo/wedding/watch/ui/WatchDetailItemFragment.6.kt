package com.alvevo.wedding.watch.ui

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.watch.DeductListener
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback, WeakHandler.IHandler {

    companion object {

    }

    private var active: Boolean = false
    private var hasEntered: Boolean = false
    private var statusCode: String? = null
    private var loadingAnimation: AnimationDrawable? = null
    private var liveEnterBean: LiveEnterBean? = null
    private var signStartDialog: DialogSignStart? = null
    private var liveEngine: TXLiveCloudEngine? = null

    private var giftPanelManager: GiftPanelManager? = null
    private var linkWatchManager: LinkWatchManager? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var deductManager: WatchDeductManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var holdOnManager: HoldOnManager? = null

    private var binding: LayoutPortraitLiveBinding? = null

    private var detailViewModel: WatchDetailViewModel? = null

    private fun initManagers() {
        // Managers are built only when both the room container and the activity exist; otherwise
        // every manager stays null and the null-safe calls below do nothing.
        if (binding?.roomContainer != null && activity != null) {
            giftPanelManager = GiftPanelManager(binding?.roomContainer!!, activity!!, false)
            giftPanelManager?.setListener(object : GiftPanelListener {
                override fun onPanelClosed() {
                    detailViewModel?.onGiftPanelClosed()
                }

                override fun onPanelVisibilityChanged(visible: Boolean) {
                    if (isLinking()) {
                        return
                    }
                    // The loading state is the inverse of panel visibility, so it is cleared while
                    // the panel shows. While linking, this callback leaves it untouched.
                    wrapperViewModel?.loadingState?.value = !visible
                }

                override fun onBalanceChanged(balance: Long) {
                    if (UserManager.shouldUpdateBalance()) {
                        deductManager?.updateBalanceView(balance)
                    }
                }

                // A null result from the view model counts as not forbidden, so only the sender's
                // own uid or an explicit true blocks the gift.
                override fun canSendGift(uid: String): Boolean {
                    // 不能给自己送礼物
                    return !TextUtils.equals(uid, UserUtils.getUid())
                            && detailViewModel?.isGiftForbidden(uid) != true
                }

                override fun onRefresh() {
                    detailViewModel?.onGiftPanelRefresh()
                }
            })
            giftPanelManager?.setBackpackListener(object : BackpackListener {
                override fun onAction() {
                    detailViewModel?.onBackpackAction()
                }
            })
            linkWatchManager = LinkWatchManager(binding?.roomContainer!!, liveEngine!!, this)
            deductManager = WatchDeductManager(binding?.roomContainer!!, object : DeductListener {

                // Both deduct endings set the balance-ended flag, drop the link, then finish the
                // activity. Only this one passes false; the balance-exhausted path passes true.
                override fun onDeductEnd() {
                    setBalanceEnded(false)
                    linkWatchManager?.disconnectLink()
                    activity?.finish()
                }

                override fun onDeductBalanceEnd() {
                    setBalanceEnded(true)
                    linkWatchManager?.disconnectLink()
                    activity?.finish()
                }

                override fun onDeductRefresh() {
                    linkWatchManager?.refreshLink()
                }
            }, this)
            holdOnManager = HoldOnManager(object : HoldOnListener {

                override fun canHoldOn(): Boolean {
                    // Holding on needs an active seat; with no link manager it is refused.
                    return linkWatchManager?.isSeatActive() ?: false
                }

                override fun onHoldStart() {
                    linkWatchManager?.toggleMute()
                }

                override fun onHoldEnd() {
                    // Only an explicit false disconnects. A null view model leaves the link in
                    // place.
                    if (detailViewModel?.isLinkKeptOnHold() == false) {
                        linkWatchManager?.disconnectLink()
                    }
                }
            })
            // The cast relies on the non-null activity check above.
            holdOnManager?.setActivity(activity as FragmentActivity)
            holdOnManager?.setLinkMode(true)
        }
    }

    private val chatEntities = ArrayList<TCChatEntity>()

    /**
     * Starts at -1 rather than null.
     */
    private var currentPosition: Int? = -1
    private var linkInviteMsg: MsgLinkInviteBean? = null

    /**
     * Observing with this fragment as the lifecycle owner stops updates once it is destroyed.
     */
    private fun observeLinkStatus2() {
        detailViewModel?.getLinkStatus()?.observe(
            this,
            Observer { status ->
                when (status) {
                    // The icon is shown only while connected. INVISIBLE in every other status
                    // keeps its layout space, so the bar does not shift.
                    LinkWatchStatus.CONNECT -> {
                        binding?.audienceBottomBinding?.imageView3?.visibility = View.VISIBLE
                    }
                    else -> {
                        binding?.audienceBottomBinding?.imageView3?.visibility = View.INVISIBLE
                    }
                }
            })
    }
}
