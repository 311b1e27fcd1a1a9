package com.alvevo.wedding.watch.ui

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveBottomManager
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener,
    MiniCardCallback, WeakHandler.IHandler {

    private var liveInfo: LiveInfoBean? = null
    private var liveId: String? = null
    private var active: Boolean = false
    private var entered: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    private var timerFinished: Boolean = false
    private var holdOnManager: HoldOnManager? = null
    private var binding: LayoutPortraitLiveBinding? = null
    private var conversationDialog: ConversationDialogFragment? = null
    private var signStartDialog: DialogSignStart? = null
    private val watchTimeTask = WatchTimeTask()

    private val h5PluginManager = H5PluginManager()
    private var liveBottomManager: LiveBottomManager? = null

    private fun showLiveMoreDialog() {
        // The dialog is built on the activity, so nothing is shown once the fragment is detached.
        if (activity == null) return

        // Both states default to false when the view model or its value is null.
        val isMuted: Boolean = detailViewModel?.observableMuteVideoState?.value ?: false
        val fullScreenState = detailViewModel?.observableMuteState?.value ?: false

        // The first permission flag is the inverse of the video-mute state.
        val permission = LiveControlPermission(
            !isMuted,
            true,
            false,
            false
        )

        val status = LiveControlStatus(
            fullScreenState,
            isMuted
        )

        val listener = object : LiveMoreListener {
            override fun onAudioClicked() {
                linkWatchManager?.toggleMute()
            }

            override fun onReportClicked() {
                this@WatchDetailItemFragment.reportLive()
            }

            override fun onShareClicked() {
            }

            override fun onSettingClicked() {
            }
        }

        val dialog = DialogLiveMore(activity!!, detailViewModel?.liveType, permission, status, listener)
        dialog.show()
    }

    private fun showLottieAnimation() {
        val lottiePlay = binding?.lottieView ?: return
        // Returns early when l() reports true, so n() is not called again on a view where that
        // check already passes.
        if (lottiePlay.l()) {
            return
        }
        lottiePlay.visibility = View.VISIBLE
        lottiePlay.n()
    }

    private var detailViewModel: WatchDetailViewModel? = null
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null
    private var isLinkActive: Boolean = false
    private val chatEntities: ArrayList<TCChatEntity> = ArrayList()
    private var currentPosition: Int? = -1
    private var linkInviteMsg: MsgLinkInviteBean? = null
    private fun subscribeEnterLiveInfo() {
        detailViewModel?.enterLiveInfo?.observe(this, {
            // Results that arrive after the fragment stops being active are dropped, so a late
            // response cannot change an item that is no longer shown.
            it.either({ failureCodeMsg ->
                if (active) {
                    setInProgress(false)
                    // A code of 102 shows the finish view, 105 and 106 both show the private-room
                    // forbid text, and any other code shows the server's own message.
                    if (failureCodeMsg.code == 102) {
                        binding?.watchFinishView?.show()
                    } else if (failureCodeMsg.code == 105) {
                        callShowSpecialOrRoomLimit(StringUtils.getString(R.string.private_room_forbid))
                    } else if (failureCodeMsg.code == 106) {
                        callShowSpecialOrRoomLimit(StringUtils.getString(R.string.private_room_forbid))
                    } else {
                        callShowSpecialOrRoomLimit(failureCodeMsg.message)
                    }
                }
            }, { liveBean: LiveInfoBean ->
                if (active) {
                    setInProgress(false)
                    // An exclusive-type live with no pending link invite shows the room limit and
                    // stops here, so the live id and live info are never set for it.
                    if (liveBean.live_type.isExclusiveType() && linkInviteMsg == null) {
                        callShowSpecialOrRoomLimit(StringUtils.getString(R.string.private_room_limit), liveBean)
                    } else {
                        setLiveId(liveBean.live_id)
                        // The video-mute state is true only for the exclusive voice type; a null
                        // live_type counts as not muted.
                        detailViewModel?.observableMuteVideoState?.value = (liveBean.live_type != null
                            && (liveBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value))
                        detailViewModel?.setLiveInfo(liveBean)
                        detailViewModel?.setLiveDetail(liveBean)
                        h5PluginManager.loadPage(liveBean.matchmaker_info?.uid, liveBean.live_id)

                        if (liveBean.matchmaker_info?.uid != null) {
                            // The author id is set only when the matchmaker uid is present.
                            binding?.pkingView?.setAuthorId(liveBean.matchmaker_info?.uid!!)
                        }
                    }
                }
            })
        })
    }

    private fun checkAutoLinkInvite(liveBean: LiveInfoBean) {
        // The stored invite is used only when its live_id matches this live. It is cleared after
        // that match even when no link is started.
        val inviteMsg = linkInviteMsg ?: return
        if (TextUtils.equals(inviteMsg.live_id, liveBean.live_id)) {
            val self = UserManager.getUserDetail()
            val isMystery = self?.nobility_info?.mystery == true
            // Users whose nobility marks them as mystery never auto-link from an invite.
            if (!isMystery) {
                inviteMsg.autoLink = true
                applyLinkInvite(inviteMsg)
            }
            linkInviteMsg = null
        }
    }

    private var liveEngine: TXLiveCloudEngine? = null
    private var linkWatchManager: LinkWatchManager? = null

    private var deductManager: WatchDeductManager? = null

    private var privilegeEnterManager: PrivilegeEnterManager? = null

    private fun subscribeGiftTimers() {
        detailViewModel?.elapsedSeconds?.observe(this, {
            it?.let { t -> giftPanelManager?.setElapsed(t) }
        })
        detailViewModel?.remainingSeconds?.observe(this, {
            it?.let { t -> giftPanelManager?.setRemaining(t) }
        })
    }

    private fun subscribeCheckLiveFinish() {
        detailViewModel?.liveFinish?.observe(this, {
            it.either({ failureCodeMsg ->
                if (active) {
                    // On a finish failure, resources are released before the finish view is shown,
                    // and only while this item is active.
                    release(true)
                    binding?.watchFinishView?.show()
                    LogManager.getInstance().log("WatchDetailItem2", "live finished code:" + failureCodeMsg.code)
                }
            }, { liveInfo: LiveInfoBean ->
                if (isLinking() && TextUtils.isEmpty(liveInfo.myLinkId)) {
                    linkWatchManager?.disconnectLink()
                    LogManager.getInstance().log(
                        "WatchDetailItem2", "link exit when check liveInfo, live_id: ${liveInfo.live_id}"
                            + ", type: ${liveInfo.live_type}"
                    )
                    // An exclusive-type room closes the whole activity once the link is gone.
                    if (liveInfo.live_type.isExclusiveType()) {
                        activity?.finish()
                    }
                }
            })
        })
    }

    private fun initObservers() {
        subscribeGetLiveInfo(detailViewModel?.liveInfoData)
        subscribeEnterLiveInfo()
        observeLiveInfo()
        subscribeCheckLiveFinish()

        observeLiveType()
        observeGiftData()
        observeSingleGroupJoined()
        observePrivateInfo()
        subscribeGiftTimers()
        observeBanners()
        subscribeGameData()
        observeKickRoom()
        observeLinkStatus2()
        subscribeFirstEnter()
        observePkInfo()
        observeLinkStatus()
        giftMissionViewModel?.observeData(this)
    }

    /**
     * 连麦接受过程中，强制关闭当前连接
     */
    private fun forceCloseLinkOnAccept() {
        // Publishing is stopped only when an accept is in progress, and otherwise nothing happens.
        if (linkWatchManager?.isAccepted() == true) {
            LogManager.getInstance()
                .log("WatchDetailItem2", "just in link accept, prepare linking, force close")
            linkWatchManager?.stopLinkPublish()
        }
    }

    private fun subscribeFirstEnter() {
        activity?.let {
            // This observer is bound to the activity's lifecycle, not the fragment's.
            wrapperViewModel?.firstChargeState?.observe(it, {
                liveBottomManager?.setFirstRechargeVisible(it)
            })
        }
    }
    private fun subscribeGameData() {
        detailViewModel?.gameData?.observe(this, {
            // The gameplay entry is shown only when the list is non-empty and an icon is present.
            // The tip is scheduled only in that case.
            if (it?.list.isNullOrEmpty() || null == it?.icon) {
                liveBottomManager?.updateWanfa(false, null, null)
            } else {
                liveBottomManager?.updateWanfa(true, it?.icon, it?.list)
                watchPopupTips?.scheduleWanTip()
            }
        })
    }

    private fun getLiveTypeLabel(): String {
        val videoType = LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        // Any live type other than exclusive voice, including null, is labelled as video.
        return if (videoType == detailViewModel?.liveType) "语音" else "视频"
    }
}
