package com.alvevo.wedding.watch.ui

import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.baseui.snackbar.TSnackbar
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgKickRoomBean
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.wallet.FirstRechargeActivity
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.bean.LiveBannerItemBean
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.youth.banner.Banner

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback,
    WeakHandler.IHandler {

    private var liveInfo: LiveInfoBean? = null
    private var isLinkActive = false
    private var loadingAnimation: AnimationDrawable? = null
    private var dotFrom: String? = null
    private var fromPage: String? = null
    private var enterBean: LiveEnterBean? = null
    private var popupTips: WatchPopupTips? = null
    private var countDownTimer: CountDownTimer? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var deductManager: WatchDeductManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var binding: LayoutPortraitLiveBinding? = null
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var inputDialog: InputDialogFragment? = null
    private var signStartDialog: DialogSignStart? = null
    private var viewModel: WatchDetailViewModel? = null
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null

    // Set once the notice message has been put into the chat list
    private var hasAddedNotice = false
    private val chatEntities = ArrayList<TCChatEntity>()
    private var currentPosition: Int? = -1
    private val h5PluginManager = H5PluginManager()
    private var messageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(count: Long) {
            setWatchTime(count)
        }
    }

    /**
     * Failures are ignored. A success is applied only while the page is active, so an update that
     * arrives while inactive leaves the pending action and gift id in place for a later update.
     */
    private fun subscribeGetLiveInfo(data: LiveData<Either<Failure, LiveInfoBean>>?) {
        data?.observe(this, Observer<Either<Failure, LiveInfoBean>> { either ->
            either?.either({ }, { info ->
                if (isPageActive) {
                    bindLiveInfo(info)
                    info.matchmaker_info?.uid?.let {
                        loadMatchmakerInfo(it, info.live_id)
                    }
                    viewModel?.liveInfoData?.value = info
                    // Only an explicit false counts. A null joined value is treated like joined.
                    if (info.joined == false) {
                        handleNotJoined()
                    }
                    if (isLinkActive) {
                        linkWatchManager?.resumeLinkWatch()
                    }
                    // "1" opens the panel, "2" also sets the flag before opening it
                    if ("1" == pendingAction) {
                        openPendingPanel()
                    } else if ("2" == pendingAction) {
                        autoOpenFlag = true
                        openPendingPanel()
                    }
                    // Only big gifts are replayed here, and only as an animation with no sender or
                    // receiver. An unknown id or a small gift plays nothing.
                    if (!TextUtils.isEmpty(pendingGiftId)) {
                        val gift: GiftBean? = GiftDataSource.getGiftById(pendingGiftId!!)
                        if (gift != null && gift.isBigGift) {
                            val giftMsg = MsgGiftBean(null, null, null, gift, null)
                            giftMsg.setOnlyAnim(true)
                            giftEffectManager?.playGift(giftMsg)
                        }
                    }
                    // This is reassigned on every update, so switching to another live type resets
                    // it to false.
                    viewModel?.exclusiveVoiceData?.value =
                        info.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
                    // A banner is requested only when the config enables it and the live is of the
                    // normal type. Other types keep whatever banner state the observer last set.
                    if (GlobalConfigService.isLiveBannerEnabled()) {
                        if (info.live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                            viewModel?.loadLiveBanner()
                        }
                    }
                    // The pending action and gift are cleared after one use, so a later live info
                    // update does not reopen the panel or replay the gift animation.
                    isRetrying = false
                    pendingAction = null
                    pendingGiftId = null
                }
            })
        })
    }

    private fun addNoticeMessage(primary: Boolean) {
        // This guard makes the notice a one-time entry per fragment. Repeated calls, whether
        // primary or not, add nothing.
        if (hasAddedNotice) {
            return
        }
        hasAddedNotice = true
        val entity = TCChatEntity()
        entity.setContent(
            MsgUtil.formatNotice(
                if (primary) GlobalConfigService.getEnterNotice() else GlobalConfigService.getDefaultNotice()
            )
        )
        addChatEntity(entity)
        // This keeps the view model from asking for the notice again once it is in the list.
        viewModel?.setNoticeEnabled(false)
    }

    /**
     * The gift panel needs both the categories and the backpack, and either may load first. Each
     * observer checks that the other value is present, so whichever arrives second triggers
     * updateGifts.
     */
    private fun subscribeGiftPanel() {
        viewModel?.giftCategoryData?.observe(this, Observer<GiftCategory> { category ->
            if (category.categories != null) {
                if (viewModel?.backpackData?.value != null) {
                    giftPanelManager?.updateGifts(viewModel?.backpackData?.value!!, category.categories!!)
                }
            }
        })
        viewModel?.backpackData?.observe(this, Observer<BackpackBean> { bean ->
            if (bean != null) {
                if (viewModel?.giftCategoryData?.value?.categories != null) {
                    giftPanelManager?.updateGifts(bean, viewModel?.giftCategoryData?.value?.categories!!)
                }
            }
        })
        viewModel?.giftActivityData?.observe(this, Observer<GiftActivityBean> { bean ->
            giftPanelManager?.setGiftActivity(bean)
        })
        viewModel?.giftStateData?.observe(this, Observer<Map<String, Boolean>> {
            giftPanelManager?.refreshGiftState()
        })
    }

    private fun dismissSnackbar() {
        // Only WatchDetailActivity2 owns the snackbar. Elsewhere the countdown timer is not
        // cancelled either.
        if (activity !is WatchDetailActivity2) {
            return
        }
        val snackBarActivity: SnackBarActivity = activity as WatchDetailActivity2
        // The timer is cancelled even when no snackbar is showing.
        countDownTimer?.cancel()
        val snackbar: TSnackbar? = snackBarActivity.snackbar
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss()
        }
    }

    private fun subscribeKickRoom() {
        viewModel?.kickRoomData?.observe(this, Observer<MsgKickRoomBean> { bean ->
            bean.text?.let {
                ToastUtils.showToast(AppEnv.getContext(), it)
            }
            // In pager mode only this live is left and the activity stays open. Otherwise the
            // whole activity is closed.
            if (viewModel?.isPagerMode() == true) {
                leaveLive(true)
            } else {
                activity?.finish()
            }
        })
    }

    private fun dismissSignStartDialog() {
        ThreadUtils.runOnUiThread(Runnable {
            if (signStartDialog != null) {
                throw NullPointerException()
            }
        })
    }

    private fun subscribeLinkWatch() {
        viewModel?.linkWatchStatusData?.observe(this, Observer<LinkWatchStatus> { status ->
            if (UserUtils.getGender() == Gender.FEMALE.ordinal) {
                if (status == LinkWatchStatus.CONNECT) {
                    if (viewModel?.isPagerMode() == false) {
                        holdOnManager?.startHoldOn()
                        holdOnManager?.setLinking(true)
                    }
                } else {
                    holdOnManager?.stopHoldOn()
                    holdOnManager?.setLinking(false)
                }
            }
        })
        viewModel?.holdOnStateData?.observe(this, Observer<Boolean> { b ->
            if (UserUtils.getGender() == Gender.FEMALE.ordinal && b != null) {
                holdOnManager?.setHoldOnState(b)
            }
        })
    }

    private fun loadData() {
        // The first recharge flag is set before the loads below start.
        wrapperViewModel?.firstRechargeData?.value = FirstRechargeActivity.canShowFirstRecharge()
        viewModel?.loadGiftCategory()
        viewModel?.loadBackpack()
        viewModel?.loadGiftActivity()
        wrapperViewModel?.loadWrapperInfo()
    }

    private fun subscribeBanner() {
        viewModel?.bannerData?.observe(this, Observer<LiveBannerBean> { bean ->
            val list: List<LiveBannerItemBean>? = bean?.list
            // A null or empty list stops and hides the banner.
            if (list != null && !list.isEmpty()) {
                val banner: Banner? = binding?.banner
                if (banner != null) {
                    // When banners are hidden by config, the visibility is left as it was rather
                    // than set to GONE.
                    if (GlobalConfigService.isBannerHidden()) {
                        return@Observer
                    }
                    banner.visibility = View.VISIBLE
                    // If live info has not loaded yet, the adapter gets empty strings for the live
                    // id and uid.
                    val liveId = viewModel?.liveInfoData?.value?.live_id ?: ""
                    val uid = viewModel?.liveInfoData?.value?.matchmaker_info?.uid ?: ""
                    banner.setAdapter(
                        LiveBannerAdapter(list, liveId, uid, false, viewModel?.liveInfoData?.value?.live_type)
                    )
                }
            } else {
                binding?.banner?.stop()
                binding?.banner?.visibility = View.GONE
            }
        })
    }

    private fun initTopClick() {
        val layout: RelativeLayout? = binding?.topLayout
        layout?.findViewById<View>(2131298613)?.setOnClickListener(this)
    }
}
