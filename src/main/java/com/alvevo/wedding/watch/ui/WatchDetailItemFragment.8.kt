package com.alvevo.wedding.watch.ui

import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.kotlin.Either
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.home.model.SignDotService
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.LiveBottomManager
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLiveFinishBean
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.ActivityTimeTracer
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.getLiveTypeIconRes
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDotService
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.FreeCardService
import com.alvevo.wedding.watch.model.SignAwardService
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, WeakHandler.IHandler,
    InputDialogListener, TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback {
    private val handler: WeakHandler = WeakHandler(this)
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var detailViewModel: WatchDetailViewModel? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var binding: LayoutPortraitLiveBinding? = null
    private var linkWatchManager: LinkWatchManager? = null
    private var isLinkActive = false

    private var paused = false

    private var liveEngine: TXLiveCloudEngine? = null

    private val chatEntities = ArrayList<TCChatEntity>()
    private var liveInfo: LiveInfoBean? = null
    private var linkInviteMsg: MsgLinkInviteBean? = null
    private var autoApply: Boolean = false
    private var giftPanel: String? = null
    private var liveId2: String? = null
    private var countDownTimer: CountDownTimer? = null
    private var loadingAnimation: AnimationDrawable? = null
    private var popupTips: WatchPopupTips? = null

    private var holdOnManager: HoldOnManager? = null

    private var liveBottomManager: LiveBottomManager? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var signStartDialog: DialogSignStart? = null
    private var liveId: String? = ""
    private var active = false
    private var pendingGiftId: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null
    private val watchTimeTask = WatchTimeTask()

    private var messageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(count: Long) {
            updateUnreadBadge(count)
        }
    }

    private fun observeLiveType() {
        detailViewModel?.liveTypeData()?.observe(this, Observer { liveTypeBean ->
            binding?.relativeLayout4?.setBackgroundResource(getLiveTypeIconRes(liveTypeBean.live_type))
            // The exclusive-voice flag is re-derived on every live type emission, so switching
            // away from that type resets it to false.
            detailViewModel?.exclusiveVoiceData()?.value = (liveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
            updateLayoutForLiveType(liveTypeBean.live_type)
        })
    }

    /**
     * An empty or null id counts as a match, so callers do not filter out payloads that carry no
     * live id. A non-empty id must equal the current liveId exactly.
     */
    private fun isSameOrEmptyLiveId(liveId: String?): Boolean {
        return if (TextUtils.isEmpty(liveId)) {
            // liveId 为空则忽略此判断
            true
        } else liveId != null && liveId == this.liveId
    }

    /**
     * Both layouts use an 80x50 dp banner. Exclusive and exclusive-voice types align it to the top
     * of relativeLayout2 at 14/55 dp. The normal type puts it at the bottom right with 20/62 dp
     * margins. Any other type leaves the banner where it is.
     */
    private fun updateLayoutForLiveType(liveType: Int?) {
        // 专属类型时调整 banner 位置并隐藏部分视图
        if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value || liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            val layoutParams = RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(80f),
                DisplayUtils.dpToPx(50f)
            )
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, com.alvevo.wedding.R.id.relativeLayout2)
            layoutParams.setMargins(DisplayUtils.dpToPx(14f), DisplayUtils.dpToPx(55f), 0, 0)
            binding?.banner?.layoutParams = layoutParams

            
            // 隐藏pking的view
            binding?.pkingView?.visibility = View.GONE
            
            binding?.relativeLayout3?.visibility = View.GONE
            binding?.textView1?.visibility = View.GONE
        } else if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            // 恢复原位
            val layoutParams = RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(80f),
                DisplayUtils.dpToPx(50f)
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(20f), DisplayUtils.dpToPx(62f))
            binding?.banner?.layoutParams = layoutParams
        }
    }

    private fun appendChatEntity(c: TCChatEntity) {
        // Posting through the handler keeps every list change and adapter refresh on the handler's
        // thread. Appends arriving from several callbacks therefore run one after another.
        handler.post {
            // Trimming happens in batches rather than on every append. At 1001 entries the oldest
            // 101 are dropped, leaving 900, and the new message makes 901. No more trimming
            // happens until the list passes 1000 again.
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }

            chatEntities.add(c)
            // A failure while refreshing or scrolling is only logged. The entity stays in the list
            // and the next append refreshes again.
            try {
                chatAdapter?.notifyDataSetChanged()
                binding?.gradualLayout?.jumpTo(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("watch-chat", "error:" + e.message)
            }
        }
    }

    private fun bindLiveInfo(bean: LiveInfoBean) {
        bean.matchmaker_info?.let { matchmaker ->
            binding?.liveHostView?.bindUserInfo(matchmaker.toInfoBean(), bean.live_id)
        }
        // A missing matchmaker uid is passed as an empty string.
        giftPanelManager?.bindLive(bean.live_id, bean.matchmaker_info?.uid.orEmpty())
        setJoinedState(bean.joined)
        binding?.relativeLayout4?.setBackgroundResource(getLiveTypeIconRes(bean.live_type))
    }

    private fun onSignTimeout(timeEnd: Long) {
        ThreadUtils.runOnMainThread {
            if (signStartDialog != null) {
                throw NullPointerException()
            }
        }
    }

    private fun observeSingleGroupJoined() {
        singleGroupViewModel?.joinedLiveData()?.observe(this, Observer<Boolean> { joined ->
            setJoinedState(joined)
            detailViewModel?.liveInfoData()?.value?.let { info ->
                info.joined = joined
                // Syncing is skipped while the matchmaker uid is unknown.
                if (info.matchmaker_info?.uid != null) {
                    singleGroupViewModel?.syncMatchmaker(
                        info.matchmaker_info?.uid,
                        info.live_id,
                        null
                    )
                }
                // Only a join is pushed to the adapter, and a false value leaves earlier marks as
                // they are.
                if (joined) {
                    chatAdapter?.markJoined()
                }
            }
        })
    }

    private fun updateUnreadBadge(unread: Long) {
        // While the live is hidden the badge is left in whatever state it had.
        if (GlobalConfigService.isLiveHidden()) {
            return
        }
        val unreadView = binding?.audienceBottomBinding?.unreadCountView ?: return
        // Zero or negative counts hide the badge. Counts above 99 show "99+", so 100 displays as
        // "99+" and 42 as "42".
        if (unread > 0L) {
            unreadView.visibility = View.VISIBLE
            unreadView.text = if (unread > 99) "99+" else unread.toString()
        } else {
            unreadView.visibility = View.GONE
        }
    }

    private fun showLiveFinish(bean: MsgLiveFinishBean) {
        val type = detailViewModel?.liveType()
        // Exclusive lives leave link mode before release(true) tears the live down.
        if (isExclusiveType(type)) {
            setLinkMode(false)
        }
        release(true)
        binding?.watchFinishView?.showFinish(bean, type)
    }

    fun enterLive(
        liveId: String,
        inviteMsg: MsgLinkInviteBean?,
        autoApply: Boolean,
        giftPanel: String?,
        liveId2: String?,
        giftId: String?,
        dotFrom: String?,
        enterBean: LiveEnterBean?
    ) {
        // The previous live is released before the new fields are stored, because startWatching
        // reads liveId, dotFrom and the other fields set here.
        release(false)
        this.liveId = liveId
        linkInviteMsg = inviteMsg
        this.autoApply = autoApply
        this.giftPanel = giftPanel
        this.liveId2 = liveId2
        this.pendingGiftId = giftId
        detailViewModel?.setPendingGiftId(giftId)
        this.dotFrom = dotFrom
        this.enterBean = enterBean
        startWatching()
    }

    override fun onItemClick(entity: TCChatEntity?) {
        // Entities of type -100 carry a SingleHoodJoinBean and never open the mini card. Joining
        // happens only when joined is false, so null live info does nothing.
        if (entity != null && entity.type == -100) {
            val isJoin = detailViewModel?.liveInfoData()?.value?.joined
            if (isJoin == false) {
                val joinBean = entity.data as SingleHoodJoinBean
                singleGroupViewModel?.joinSingleGroup(
                    joinBean.uid,
                    joinBean.live_id
                )
                EventManager.reportEventValue("single_group_join", "3人房弹幕消息区banner")
            }
            return
        }
        showMiniCardDialog(
            entity?.content,
            detailViewModel?.liveInfoData()?.value?.matchmaker_info?.uid,
            detailViewModel?.liveInfoData()?.value?.live_id,
            entity?.hasJoin
        )
    }

    private fun startWatching() {
        // A repeated enter on an active fragment only refreshes the detail. EventBus registration,
        // timers and the watch task are not started a second time.
        if (active) {
            detailViewModel?.refreshLiveDetail()
            return
        }
        active = true
        VideoRenderEngine.instance.setLiveCloudEngine(liveEngine)
        var mSingleGroupLinkUid: String? = null
        detailViewModel?.freeCardCountData()?.value = FreeCardService.getInstance().freeCardCount
        detailViewModel?.loadInitialData()
        // A preloaded liveInfo is pushed straight into the view model and then cleared. A later
        // start then loads by liveId instead of reusing it.
        if (liveInfo != null) {
            detailViewModel?.liveInfoEitherData()?.value = Either.Right(liveInfo!!)
            val matchmaker = liveInfo?.matchmaker_info
            mSingleGroupLinkUid = matchmaker?.uid
            liveInfo = null
        } else if (!TextUtils.isEmpty(liveId)) {
            // The !! holds because the empty check above rules out null.
            detailViewModel?.loadLiveDetail(liveId!!)
        }

        val watchLiveId = liveId
        if (watchLiveId != null) {
            // On the guide path, the sign award runs only if dotFrom is not already signed, and
            // the watch timer starts from its callback. The flag is cleared so this path runs
            // once.
            if (MainActivity.isGuideLiving) {
                watchTimeTask.setListener(signTimeListener)
                if (!SignDotService.getInstance().isSign(dotFrom)) {
                    // dotFrom is replaced before the award so the watch task reports under "sign".
                    dotFrom = "sign"
                    SignAwardService().signAward(UserUtils.getUserUid()) {
                        watchTimeTask.start(watchLiveId, mSingleGroupLinkUid, dotFrom)
                    }
                }
                MainActivity.isGuideLiving = false
            } else {
                watchTimeTask.start(watchLiveId, mSingleGroupLinkUid, dotFrom)
            }
            WatchDotService.getInstance().report(watchLiveId)
            popupTips?.startTracking(watchLiveId)
        }

        EventBusManager.getInstance().eventBus.register(this)
        ActivityTimeTracer.startTracing("living_watch_time_event")

        refreshData()
        startTimers()
        ActivityConstants.setFlagD(true);

        if (UserManager.getInstance().isVip == true) {
            binding?.imageView7?.visibility = View.VISIBLE
            // The hide reads binding again when it fires after 5 s, so a cleared binding is
            // skipped.
            binding?.root?.postDelayed({
                binding?.imageView7?.visibility = View.GONE
            }, 5000L)
        }
    }

    private fun setJoinedState(joined: Boolean?) {
        // A null joined state is shown as not joined.
        binding?.liveHostView?.setSingleGroupJoined(joined ?: false)
    }

    private fun dispatchLinkInvite(
        inviteMsg: MsgLinkInviteBean,
        showTip: Boolean
    ) {
        // With showTip, the invite goes through the view model and the link manager. Otherwise it
        // is handled directly.
        if (showTip) {
            applyLinkInvite(inviteMsg)
        } else {
            handleLinkInvite(inviteMsg)
        }
    }

    private fun showTips(msg: String?) {
        binding?.textView4?.apply {
            if (TextUtils.isEmpty(msg)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = msg
            }
        }
    }


    private fun applyLinkInvite(msg: MsgLinkInviteBean) {
        detailViewModel?.setLinkInvite(msg)
        linkWatchManager?.onLinkInvite(msg)
    }
}
