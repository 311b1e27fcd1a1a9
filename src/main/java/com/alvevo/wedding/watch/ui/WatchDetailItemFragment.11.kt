package com.alvevo.wedding.watch.ui

import android.os.Bundle
import android.view.View
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.dispatch.model.LinkApplyEvent
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.message.ChatEntityUtil
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.FirstRechargeSuccessEvent
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.alvevo.wedding.watch.trackWatchTime
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback,
    WeakHandler.IHandler {

    private val TAG = "WatchDetailItem2"

    /**
     * Nullable, but it starts at -1 rather than null.
     */
    private var position: Int? = -1

    private var binding: LayoutPortraitLiveBinding? = null

    /**
     * Set while the fragment owns a live room; release checks it.
     */
    private var active: Boolean = false

    //聊天列表适配器
    private var chatAdapter: TCChatMsgListAdapter? = null
    /**
     * Backs chatAdapter; release clears it and then notifies the adapter.
     */
    private val chatEntities = ArrayList<TCChatEntity>()

    //输入法弹窗
    private var inputDialog: InputDialogFragment? = null

    private var conversationDialog: ConversationDialogFragment? = null

    //签署开播
    private var signStartDialog: DialogSignStart? = null

    private var detailViewModel: WatchDetailViewModel? = null
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var linkWatchManager: LinkWatchManager? = null
    private var isLinkActive: Boolean = false

    private var giftEffectManager: GiftEffectManager? = null
    private var deductManager: WatchDeductManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private val watchTimeTask = WatchTimeTask()
    private val h5PluginManager = H5PluginManager()

    private var isGiftPanelOpened = false
    private var popupTips: WatchPopupTips? = null
    private var giftPanelManager: GiftPanelManager? = null

    fun release(fromFinish: Boolean) {
        // Makes release idempotent: only an active fragment tears down, and the flag is cleared
        // first so a second call returns at once.
        if (!active) return
        active = false
        detailViewModel?.pkInfoData?.value = null
        LivingLog.e(TAG, "onRelease, $this")
        setRoomReleasing(!fromFinish)
        // Watch time is reported before the session and link teardown below, using 0 when there is
        // no view model.
        trackWatchTime(detailViewModel?.watchDuration ?: 0,
            detailViewModel?.liveInfoData?.value)
        isLinkActive = false
        watchTimeTask.stop()
        chatEntities.clear()
        chatAdapter?.notifyDataSetChanged()
        giftEffectManager?.release()
        deductManager?.release()
        releaseChatViews()
        binding?.userEnterView?.reset()
        privilegeEnterManager?.stop()
        // Only on finish is an accepted link force-closed, and this runs before the link is
        // disconnected and the seats are released.
        if (fromFinish) {
            forceCloseLinkOnAccept()
        }
        linkWatchManager?.disconnectLink()
        linkWatchManager?.releaseSeats()
        detailViewModel?.stopSession()
        detailViewModel?.clearLiveList()
        giftMissionViewModel?.unbind()
        // When the release comes from finishing, the finish view stays as it is; every other
        // release hides it.
        if (!fromFinish) {
            binding?.watchFinishView?.hide()
        }
        binding?.watchRoomLimitView?.hide()
        binding?.pkingView?.reset()
        binding?.relativeLayout3?.visibility = View.GONE
        binding?.pkAnimView?.hide()
        // These are process-wide statics, so resetting them here affects whatever room is entered
        // next.
        ActivityConstants.flagD = false
        ActivityConstants.lastRoute = null
        VideoRenderEngine.setLiveCloudEngine(null)
        // Guarded by isRegistered so a fragment that never registered is not unregistered; after
        // this no @Subscribe handler below is called.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) EventBusManager.getInstance().eventBus.unregister(this)
        h5PluginManager.clearPage()
        showTips("")
        dismissSnackbar()
        popupTips?.stopTracking()
        // The input dialog is dismissed only while it is visible.
        if (inputDialog?.isVisible == true) {
            inputDialog?.dismiss()
        }
    }

    //收到交易（充值） 通知， 刷新余额以及礼物
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        detailViewModel?.balanceData?.value = BalanceService.balance
        // Gifts are reloaded only while the gift panel is showing; the balance is always refreshed
        // from BalanceService.
        if (giftPanelManager?.isShowing == true) {
            detailViewModel?.refreshGift()
        }
    }

    //首充成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        wrapperViewModel?.firstChargeStatus?.value = false
    }

    //打开礼物面板
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(openGiftPanelEvent: OpenGiftPanelEvent) {
        // Only source 2 sets isGiftPanelOpened; every source still opens the panel.
        if (openGiftPanelEvent.openSource == 2) {
            isGiftPanelOpened = true
        }
        openGiftPanel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: WXPayResultBean?) {
        h5PluginManager.onWeChatPayResult(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(linkApplyEvent: LinkApplyEvent) {
        linkWatchManager?.onLinkButtonClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        // Emotion chats whose live id fails this check are dropped before a chat entity is built.
        if (!isSameOrEmptyLiveId(emotionChatBean.liveId)) return
        val chatEntity = ChatEntityUtil.createEmotionChatEntity(emotionChatBean)
        appendChatEntity(chatEntity)
    }

    override fun onStatusChanged(status: Int) {
    }

    override fun onDismiss() {
    }

    companion object {
        /**
         * Builds the fragment through arguments. Position, live id and the auto-apply flag are
         * always stored. Every other key is written only when its value is non-null, so a reader
         * must treat a missing key as null.
         */
        fun newInstance(
            position: Int,
            liveId: String,
            liveInfo: LiveInfoBean? = null,
            shareUserInfo: MsgLinkInviteBean? = null,
            autoApplyLinkOnEnter: Boolean = false,
            openGiftPanelOnEnter: String? = null,
            svgaId: String? = null,
            recFrom: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ): WatchDetailItemFragment {
            val args = Bundle()
            args.putInt("arg_position", position)
            // The key is named for a bean but holds the live id string.
            args.putString("arg_live_bean", liveId)
            args.putBoolean("enter_auto_apply", autoApplyLinkOnEnter)
            if (liveInfo != null) args.putParcelable("enter_live_info", liveInfo)
            if (shareUserInfo != null) args.putParcelable("enter_invite_info", shareUserInfo)
            if (openGiftPanelOnEnter != null) args.putString("enter_gift_panel", openGiftPanelOnEnter)
            if (svgaId != null) args.putString("enter_gift_id", svgaId)
            if (recFrom != null) args.putString("key_rec_from", recFrom)
            if (dotFrom != null) args.putString("key_dot_from", dotFrom)
            if (enterBean != null) args.putParcelable("key_enter_bean", enterBean)
            val fragment = WatchDetailItemFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
