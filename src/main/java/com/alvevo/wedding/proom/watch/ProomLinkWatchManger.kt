/*
 * Runs the viewer's side of a seven-seat multi-guest video room. It binds LinkSeat data to seven
 * ProomLinkView slots, runs the apply, invite and accept flow for taking a seat, and starts or
 * stops playback and publishing through TXLiveCloudEngine. ProomWatchViewModel is the hub: the
 * constructor observes its LiveData results for apply, accept, reject, connect, disconnect, mute,
 * seats and live info. Each result moves the private status through IDLE, APPLY, ACCEPT and
 * CONNECT and redraws the link button. updateStatus writes status both locally and to
 * viewModel.linkStatus, and that observer re-syncs every known seat, so other guests switch
 * between CDN and RTC playback as this user connects or leaves. seatMap and viewByUid are rebuilt
 * from each seat list and serve clicks, voice animation and emotions, while a WeakHandler posts 1,
 * 3 and 5 minute timing events during a link.
 */
package com.alvevo.wedding.proom.watch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.faceunity.nama.repo.FaceBeautySource
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TCloudListener
import com.bralefen.video_render.tencent.TRTCCallback
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.proom.live.ui.ProomLinkView
import com.alvevo.wedding.proom.live.ui.ProomLinkViewListener
import com.alvevo.wedding.proom.watch.model.ProomWatchViewModel
import com.alvevo.wedding.proom.watch.ui.ProomApplyDialog
import com.alvevo.wedding.proom.watch.ui.ProomApplyListener
import com.alvevo.wedding.proom.watch.ui.ProomDialogLinkConfirm
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.statistics.getLiveTypeName
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.VerifyRealNameActivity
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.reportAgreeInvite
import com.alvevo.wedding.watch.reportLigatureApply
import com.alvevo.wedding.watch.reportLigatureSuccess
import com.alvevo.wedding.watch.reportRefuseInvite
import com.alvevo.wedding.watch.trackLiveEvent
import com.alvevo.wedding.watch.trackLigatureTime
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * Implements the seat-view callbacks, the WeakHandler message target and the engine callbacks, and
 * the constructor assigns itself to txLiveCloudEngine.listener.
 */
class ProomLinkWatchManger(
    private val rootView: View,
    private val txLiveCloudEngine: TXLiveCloudEngine,
    val linkWatchListener: ProomLinkWatchListener
) : ProomLinkViewListener,
    WeakHandler.IHandler, TRTCCallback,
    TCloudListener {
    /**
     * Slots 0 to 6 in layout order. Seat ids index straight into this list, so updateSeat and
     * updateSeatFromSync drop ids outside 0..6 before any lookup.
     */
    private var linkViews = ArrayList<ProomLinkView>()
    /**
     * Mirrors viewModel.linkStatus. Change it only through updateStatus so that both copies and
     * the ActivityConstants flag stay in step.
     */
    private var status: LinkWatchStatus = LinkWatchStatus.IDLE
    /**
     * Last known seats keyed by seat_id, replaced entry by entry in updateSeats. It decides which
     * seats get released when they disappear from a new list.
     */
    private val seatMap = HashMap<Int, LinkSeat>()
    /**
     * Maps each uid to the view that uid currently sits in, rebuilt from scratch on each
     * updateSeats. It routes voice animations and emotions, and tells a guest who changed seats
     * apart from one who left.
     */
    private val viewByUid = HashMap<String, ProomLinkView>()
    /**
     * Optional in the layout, so every button update below is null-safe.
     */
    private val linkButton: View? = rootView.findViewById(R.id.link_layout)
    private val linkText: TextView? = rootView.findViewById(R.id.link_text)
    /**
     * rootView.context must be a FragmentActivity, or this cast throws ClassCastException while
     * the object is built. The weak reference lets the dialog flows return early once the activity
     * is gone.
     */
    private val activityRef = WeakReference(rootView.context as FragmentActivity)
    private var liveInfo: LiveInfoBean? = null
    /**
     * Only one invite confirm dialog is kept; a new invite dismisses the one showing.
     */
    private var confirmDialog: ProomDialogLinkConfirm? = null
    private lateinit var viewModel: ProomWatchViewModel
    /**
     * Read once at construction, so isSelf and the click handlers never see a later uid change.
     */
    private val myUId = UserUtils.getUid()
    /**
     * The seat this user holds, as last seen by updateSeat or updateSeatFromSync. toggleMute and
     * toggleCamera act on it and do nothing while it is null.
     */
    private var linkSeat: LinkSeat? = null
    /**
     * Delivers the 1, 3 and 5 minute timing messages back to handleMessage.
     */
    private val handler = WeakHandler(this)

    /**
     * Connect time from SystemClock.elapsedRealtime, or the negative marker -100 when not
     * connected. reportLinkTime only reports when the value is above zero, so ending twice reports
     * once.
     */
    private var lastConnectTime = -100L
    /**
     * The seat whose view receives beauty parameters. It stays null until onSeatKick runs, and
     * until then the beautyParams observer ignores updates.
     */
    private var activeSeatIndex: Int? = null

    init {
        // The ViewModel is scoped to the fragment when the listener is a ProomWatchFragment, and
        // otherwise to the listener as an activity. Any other listener type makes the cast throw.
        if (linkWatchListener is ProomWatchFragment) {
            viewModel = ViewModelProviders.of(linkWatchListener).get(ProomWatchViewModel::class.java)
        } else {
            viewModel = ViewModelProviders.of(linkWatchListener as FragmentActivity).get(ProomWatchViewModel::class.java)
        }
        // Seven views are added in order, matching seat ids 0..6. The loops below and the range
        // checks elsewhere assume exactly this count.
        linkViews.add(rootView.findViewById(R.id.link_view_0))
        linkViews.add(rootView.findViewById(R.id.link_view_1))
        linkViews.add(rootView.findViewById(R.id.link_view_2))
        linkViews.add(rootView.findViewById(R.id.link_view_3))
        linkViews.add(rootView.findViewById(R.id.link_view_4))
        linkViews.add(rootView.findViewById(R.id.link_view_5))
        linkViews.add(rootView.findViewById(R.id.link_view_6))
        txLiveCloudEngine.listener = this
        // Slot 0 gets rounded corners and a different setSeatInfo flag. Slots 1 to 6 also start in
        // the empty-watch state.
        linkViews[0].run {
            val radius = DisplayUtils.dpToPx(8f)
            outlineProvider =
                TextureVideoViewOutlineProvider(
                    radius
                )
            clipToOutline = true
            setSeatInfo(false, 0, false, this@ProomLinkWatchManger)
        }
        for (i in 1..6) {
            linkViews[i].setSeatInfo(false, i, true, this)
            linkViews[i].setEmptyStatus(ProomLinkView.EmptyStatus.EMPTY_WATCH.ordinal)
        }
        rootView.findViewById<ViewGroup>(R.id.proom_link_layout).run {
            val radius = DisplayUtils.dpToPx(8f)
            outlineProvider =
                TextureVideoViewOutlineProvider(
                    radius
                )
            clipToOutline = true
        }
        // The action follows status: IDLE applies without a chosen seat, APPLY repeats the pending
        // toast, CONNECT depends on live type, and other states do nothing. Every branch then
        // calls linkWatchListener.onError().
        linkButton?.setOnClickListener {
            when (status) {
                LinkWatchStatus.IDLE -> {
                    onLinkApply(null)
                    val liveType = liveInfo?.live_type
                    // A null live type counts as a non-angel room, so it reports the social event
                    // name.
                    if (liveType == null || liveType != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                        reportLigatureApply(
                            "social_ligature_applyfor_icon",
                            viewModel.getSource()
                        )
                    } else {
                        reportLigatureApply(
                            "angel_ligature_applyfor_icon",
                            viewModel.getSource()
                        )
                    }
                }
                LinkWatchStatus.APPLY -> {
                    ToastUtils.showShortToast(AppEnv.getContext(), pendingStatusText())
                }
                LinkWatchStatus.CONNECT -> {
                    // isMultiple and isEncryptMultiple are both true only when the type is null or
                    // is neither multiple type. In that case an angel room shows a toast and any
                    // other type does nothing. Multiple and encrypted multiple rooms report the
                    // event and call onRetry.
                    val isMultiple =
                        liveInfo?.live_type == null || liveInfo?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                    val isEncryptMultiple =
                        liveInfo?.live_type == null || liveInfo?.live_type != LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
                    if (isMultiple && isEncryptMultiple) {
                        if (liveInfo?.live_type != null && liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                            EventManager.reportEventFrom("livingroom_ending", "天使房")
                            ToastUtils.showShortToast(
                                AppEnv.getContext(),
                                "天使房不支持自主结束上麦哦，需要红娘抱下麦"
                            )
                        }
                    } else {
                        EventManager.reportEventFrom("livingroom_ending", "交友房")
                        linkWatchListener.onRetry()
                    }
                }
                else -> {
                }
            }
            linkWatchListener.onError()
        }
        val fragmentActivity = rootView.context as FragmentActivity
        // Draws the initial IDLE button before any observer delivers data.
        refreshLinkButton()
        // Each new LiveInfoBean sets every view's live type (MULTIPLE when the bean has none) and
        // the anchor slot's matchmaker level (1 when missing). It then rebinds all seats and hands
        // the fresh uid list to the ViewModel.
        viewModel.liveInfo.observe(fragmentActivity, Observer {
            this.liveInfo = it
            val liveType: Int = it.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
            linkViews.forEach { view ->
                view.updateLiveType(liveType)
            }
            it.matchmaker_info?.let { info ->
                linkViews[0].setMatchmakerLevel(info.matchmaker_level ?: 1, info.isMale())
            }
            updateSeats(it.seats)
            viewModel.setLinkedUids(linkedUids())
        })
        // Seat-only pushes rebind seats without touching live type or matchmaker data.
        viewModel.seatLiveData.observe(fragmentActivity, Observer {
            updateSeats(it.seats)
        })
        // Fires after every updateStatus. Each seat already in seatMap is re-synced, so remote
        // guests move to RTC playback on CONNECT and back to CDN playback otherwise.
        viewModel.linkStatus.observe(fragmentActivity, Observer { it ->
            if (it != null) {
                seatMap.forEach { entry ->
                    updateSeatFromSync(entry.value, entry.value.seat_id)
                }
            }
        })
        observeLinkService(fragmentActivity)
        viewModel.contributionLiveData.observe(fragmentActivity, Observer {
            updateContributions(it)
        })
    }

    /**
     * Users in mystery mode see the closing dialog first. The accept continues only if closeMystery
     * reports success. Cancel or dismiss drops the invite without any reply.
     */
    private fun checkAcceptPermission(
        activity: Activity,
        linkInviteBean: MsgLinkInviteBean,
        isVideo: Boolean
    ) {
        if (UserManager.instance.isMystery()) {
            val dialogNew = CustomDialogNew(activity)
            dialogNew.setTitleText(StringUtils.getString(R.string.social_mystery_close_reminder))
            dialogNew.setMessageText(StringUtils.getString(R.string.social_mystery_close_content))
            dialogNew.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    UserService().closeMystery {
                        if (it) {
                            requestAcceptPermission(activity, linkInviteBean, isVideo)
                        }
                    }
                }

                override fun onDismiss(param: Any?) {
                }

                override fun onCancel() {
                }
            })
            dialogNew.show()
        } else {
            requestAcceptPermission(
                activity,
                linkInviteBean,
                isVideo
            )
        }
    }

    /**
     * Camera permission comes first. If the config requires real-name and the user is unverified,
     * the real-name dialog replaces the apply. A null index means no particular seat, and denial
     * does nothing.
     */
    private fun requestLinkPermission(activity: Activity, index: Int?, isVideo: Boolean) {
        PermissionManager().requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname && !UserUtils.isNameVerified()) {
                    showRealNameDialog(activity)
                } else {
                    viewModel.applyLink(index, isVideo)
                }
            }

            override fun onDenied() {
            }
        })
    }

    /**
     * Reports the elapsed link time, cancels the pending minute events and resets lastConnectTime
     * to the marker, so a later call reports nothing until the next connect.
     */
    private fun endLinkTiming() {
        LivingLog.logEvent("link-time")
        reportLinkTime()
        cancelLinkTimers()
        lastConnectTime = -100L
    }

    /**
     * The stop call depends on status at the moment of the call: RTC playback by uid while
     * connected, CDN playback by stream otherwise. A seat lacking the needed uid or stream only
     * has its view cleared, and ids with no view are skipped.
     */
    private fun releaseSeat(seat: LinkSeat) {
        if (status == LinkWatchStatus.CONNECT) {
            val uid = seat.user_info?.uid
            if (uid != null) {
                txLiveCloudEngine.stopPlayRTC(uid)
            }
        } else {
            seat.stream?.let {
                txLiveCloudEngine.stopPlay(it, this)
            }
        }
        linkViews.getOrNull(seat.seat_id)?.clearLinkSeat()
    }

    /**
     * After camera permission is granted, a missing required real-name sends a reply through
     * acceptInvite and opens the real-name dialog. Otherwise it asks the ViewModel to accept with
     * the chosen media. Denial also replies through acceptInvite.
     */
    private fun requestAcceptPermission(
        activity: Activity,
        linkInviteBean: MsgLinkInviteBean,
        isVideo: Boolean
    ) {
        PermissionManager().requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname && !UserUtils.isNameVerified()) {
                    acceptInvite(linkInviteBean)
                    showRealNameDialog(activity)
                } else {
                    viewModel.acceptLinkInvite(
                        linkInviteBean.live_id,
                        linkInviteBean.ticket_id,
                        isVideo
                    )
                }
            }

            override fun onDenied() {
                acceptInvite(linkInviteBean)
            }
        })
    }

    /**
     * Angel rooms skip the apply dialog and request with video on. Other rooms let
     * ProomApplyDialog pick the seat and media, and the seat it returns may differ from index.
     * Nothing happens once the activity is gone.
     */
    private fun doLinkApply(index: Int?) {
        val activity = activityRef.get() ?: return
        val isAngel =
            liveInfo?.live_type != null && liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
        if (isAngel) {
            requestLinkPermission(activity, index, true)
        } else {
            ProomApplyDialog(activity, index,
                object : ProomApplyListener {
                    override fun onApplyResult(anchor: Int?, video: Boolean) {
                        requestLinkPermission(activity, anchor, video)
                    }
                }).show()
        }
    }

    /**
     * Reads the ViewModel's live info, not the cached field. The second title word is chosen only
     * when a matchmaker exists and isMale() is true; otherwise the first is used.
     */
    private fun pendingStatusText(): String {
        val liveInfo = viewModel.liveInfo.value
        val matchmaker = liveInfo?.matchmaker_info
        val charSequence =
            if (liveInfo == null || matchmaker == null || !matchmaker.isMale()) "红娘" else "月老"
        return "已申请 " + "等待" + charSequence + "同意"
    }

    /**
     * A seat without user_info compares null to myUId, so it counts as self only if myUId is null
     * too.
     */
    private fun isSelf(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUId)
    }

    /**
     * Each operation LiveData carries an either value. The left side is a Failure (FailureCodeMsg
     * shows the server message, any other failure a generic error), and the right side is the
     * success payload.
     */
    private fun observeLinkService(owner: FragmentActivity) {
        viewModel.onLinkApply.observe(owner, Observer {
            it.either({ value ->
                if (value is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(
                        "LinkWatchManager",
                        "---observableLinkApply--- errcode:${value.code},errmsg:${value.message}"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), value.message)
                } else {
                    LivingLog.logInfo("LinkWatchManager", "---observableLinkApply--- errmsg:$value")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.error))
                }
                Unit
            }, { linkTicketBean ->
                updateStatus(LinkWatchStatus.APPLY)
                viewModel.applyTicketLiveData.value = linkTicketBean
                ToastUtils.showShortToast(AppEnv.getContext(), "相亲申请已发送，等待同意")
                refreshLinkButton()
                Unit
            })
        })
        viewModel.onLinkAccept.observe(owner, Observer {
            it.either({ value ->
                if (value is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(
                        "LinkWatchManager",
                        "---observableLinkAccept--- errcode:${value.code},errmsg:${value.message}"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), value.message)
                } else {
                    LivingLog.logInfo(
                        "LinkWatchManager",
                        "---observableLinkAccept--- errmsg:$value"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.error))
                }
                // A failed accept returns to IDLE, whatever the prior status was.
                updateStatus(LinkWatchStatus.IDLE)
                refreshLinkButton()
                Unit
            }, { linkStreamBean ->
                if (linkStreamBean.forward_sn != null) {
                    updateStatus(LinkWatchStatus.ACCEPT)
                    viewModel.linkStreamLiveData.value = linkStreamBean
                    val inviteBean = viewModel.linkInviteBean
                    val isVoice = inviteBean?.is_voice ?: false
                    startLinkStream(linkStreamBean.seat_id, linkStreamBean.forward_sn, !isVoice)
                }
                // Auto-link invites are accepted without a toast.
                if (!viewModel.isAutoLink()) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "接受邀请成功")
                }
                Unit
            })
        })
        viewModel.onLinkReject.observe(owner, Observer {
            it.either({ value ->
                if (value is Failure.FailureCodeMsg) {
                    LogManager.getInstance().log(
                        "LinkWatchManager",
                        "---observableLinkReject--- errcode:${value.code},errmsg:${value.message}"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), value.message)
                } else {
                    LogManager.getInstance().log(
                        "LinkWatchManager",
                        "---observableLinkReject--- errmsg:$value"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.error))
                }
                Unit
            }, {
                // Only a successful reject clears status; a failure leaves the current status in
                // place.
                updateStatus(LinkWatchStatus.IDLE)
                refreshLinkButton()
                Unit
            })
        })
        viewModel.onLinkConnect.observe(owner, Observer {
            it.either({ value ->
                if (value is Failure.FailureCodeMsg) {
                    LogManager.getInstance().log(
                        "LinkWatchManager",
                        "---observableLinkConnect--- errcode:${value.code},errmsg:${value.message}"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), value.message)
                } else {
                    LogManager.getInstance().log(
                        "LinkWatchManager",
                        "---observableLinkConnect--- errmsg:$value"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.error))
                }
                Unit
            }, { it ->
                updateStatus(LinkWatchStatus.CONNECT)
                // Start point for reportLinkTime. elapsedRealtime keeps counting through deep
                // sleep and wall-clock changes.
                this.lastConnectTime = SystemClock.elapsedRealtime()
                refreshLinkButton()
                // Status is already CONNECT here, so the liveInfo observer's updateSeats starts
                // RTC playback for the other guests.
                with(viewModel.liveInfo) {
                    value = it
                }
                val myLinkId = it.getMyLinkId()
                if (myLinkId != null) {
                    viewModel.linkIdLiveData.value = LinkIdBean(
                        it.live_id,
                        myLinkId
                    )
                }
                // Cancelling first keeps a repeated connect from queuing a second set of minute
                // events.
                cancelLinkTimers()
                scheduleLinkTimers()
                // A missing type is reported as MULTIPLE.
                val liveType: Int = it.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                reportLigatureSuccess(liveType, it.live_id, it.matchmaker_info?.uid)
                Unit
            })
        })
        // Disconnect failures are only logged, with no toast and no status change.
        viewModel.onLinkDisconnect.observe(owner, Observer {
            it.either({ value ->
                if (value is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(
                        "LinkWatchManager",
                        "---observableLinkDisconnect--- errcode:${value.code},errmsg:${value.message}"
                    )
                } else {
                    LivingLog.logInfo(
                        "LinkWatchManager",
                        "---observableLinkDisconnect--- errmsg:$value"
                    )
                }
                Unit
            }, {
                // Timing ends before status returns to IDLE, which reports the seconds since
                // connect.
                endLinkTiming()
                updateStatus(LinkWatchStatus.IDLE)
                refreshLinkButton()
                Unit
            })
        })
        viewModel.muteStatus.observe(owner, Observer {
            it.either({ value ->
                if (value is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(
                        "LinkWatchManager",
                        "---observableLinkDisconnect--- errcode:${value.code},errmsg:${value.message}"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), value.message)
                } else {
                    LivingLog.logInfo("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$value")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.error))
                }
                Unit
            }, {
                // The boolean picks the muted or the unmuted toast.
                ToastUtils.showShortResToast(
                    AppEnv.getContext(),
                    if (it) R.string.video_mute else R.string.video_unmute
                )
                Unit
            })
        })
        // Beauty values go only to the view at activeSeatIndex.
        viewModel.beautyParams.observe(owner, Observer { beautyData ->
            activeSeatIndex?.let {
                val view = linkViews[it]
                view.applyBeautyParams(beautyData)
            }
        })
    }

    /**
     * Sends replyLinkInvite for the invite's live and ticket with the flag true. It is reached on
     * permission denial, when the real-name check blocks the accept, and from the confirm dialog's
     * cancel in other room types.
     */
    fun acceptInvite(linkInviteBean: MsgLinkInviteBean) {
        viewModel.replyLinkInvite(linkInviteBean.live_id, linkInviteBean.ticket_id, true)
    }

    /**
     * These message ids match the ones scheduleLinkTimers posts and handleMessage maps to the 1, 3
     * and 5 minute events.
     */
    private fun cancelLinkTimers() {
        handler.removeMessages(100001)
        handler.removeMessages(100002)
        handler.removeMessages(100003)
    }

    /**
     * Uses whole seconds by integer division: connecting at 10,000 ms and ending at 75,500 ms
     * gives 65500 / 1000 = 65, sent as "65". A missing live type falls back to 0.
     */
    private fun reportLinkTime() {
        if (lastConnectTime > 0) {
            val linkTime = ((SystemClock.elapsedRealtime() - lastConnectTime) / 1000).toString()
            val liveType = liveInfo?.live_type ?: 0
            trackLigatureTime(linkTime, liveType.toString(), viewModel.liveInfo.value)
        }
    }

    /**
     * The delays are 60,000, 180,000 and 300,000 ms. A link lasting 4 minutes therefore fires only
     * the first two events before endLinkTiming cancels the third.
     */
    private fun scheduleLinkTimers() {
        sendLinkTimeMessage(100001, 60000L)
        sendLinkTimeMessage(100002, 180000L)
        sendLinkTimeMessage(100003, 300000L)
    }

    /**
     * Writing the LiveData triggers the constructor's linkStatus observer, which re-syncs every
     * seat. The ActivityConstants flag is true only for CONNECT.
     */
    private fun updateStatus(linkStatus: LinkWatchStatus) {
        status = linkStatus
        viewModel.linkStatus.value = linkStatus
        ActivityConstants.setFlagF(linkStatus == LinkWatchStatus.CONNECT)
    }

    /**
     * Hands the user to the listener through onUserChanged and records the present-icon event.
     */
    private fun sendPresent(userInfo: UserInfoBean) {
        linkWatchListener.onUserChanged(userInfo)
        EventManager.reportEventValue("present_icon_click", "livingroom_video_user_middle")
    }

    /**
     * Confirm opens VerifyRealNameActivity; cancel only closes the dialog.
     */
    private fun showRealNameDialog(activity: Activity) {
        val confirmDialog = ConfirmDialog(activity, object : ConfirmDialogListener {
            override fun onConfirm() {
                activity.startActivity(
                    Intent(
                        activity,
                        VerifyRealNameActivity::class.java
                    )
                )
            }

            override fun onCancel() {
            }
        })
        confirmDialog.setTitleText("实名认证提示")
        confirmDialog.setContentText(
            "需要先进行实名认证才可以\n上麦聊天哦~"
        )
        confirmDialog.setSureText("去认证")
        confirmDialog.show()
    }

    /**
     * Runs only when the matchmaker uid is known. That uid is parsed as the integer room id, so a
     * non-numeric uid makes parseInt throw NumberFormatException. onLinkStop is called and the
     * seat view switched to player or voice before publishing starts.
     */
    private fun startLinkStream(index: Int, forwardSn: String, isVideo: Boolean) {
        liveInfo?.matchmaker_info?.uid?.let {
            linkWatchListener.onLinkStop()
            if (isVideo) {
                linkViews[index].showLinkPlayer()
            } else {
                linkViews[index].showLinkVoice()
            }
            val txRoomInfo =
                TXRoomInfo(
                    UserUtils.getUid(),
                    Integer.parseInt(it),
                    forwardSn,
                    UserUtils.getTimSign(),
                    20,
                    TXVideoConfig.MULTI_CONFIG,
                    isVideo
                )
            txLiveCloudEngine.startPublish(txRoomInfo)
        }
    }

    /**
     * ACCEPT and any other unlisted status leave the button as it was. IDLE and APPLY set alpha to
     * 1, the angel CONNECT branch dims it to 0.5, and the non-angel CONNECT branch leaves alpha
     * unchanged.
     */
    private fun refreshLinkButton() {
        when (status) {
            LinkWatchStatus.IDLE -> {
                linkButton?.isSelected = true
                linkText?.text = "免费上麦"
                linkText?.alpha = 1f
            }
            LinkWatchStatus.APPLY -> {
                linkButton?.isSelected = false
                linkText?.setText(R.string.wanma_tip_apply)
                linkText?.alpha = 1f
            }
            LinkWatchStatus.CONNECT -> {
                linkButton?.isSelected = false
                val liveType = liveInfo?.live_type
                if (liveType == null || (liveType != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value)) {
                    linkText?.setText(R.string.wanma_tip_apply_off)
                } else {
                    linkText?.setText(R.string.wanma_tip_apply_off_vip)
                    linkText?.alpha = 0.5f
                }
            }
            else -> {
            }
        }
    }

    /**
     * Ids outside 0..6 are ignored, and within range the view is rebound every time, even to null.
     * For another user it plays over RTC while connected, or over CDN when the seat has a stream.
     * For this user it copies muted and camera_off into the ViewModel, applies them to the engine
     * (missing means false) and keeps the seat.
     */
    private fun updateSeat(linkSeat: LinkSeat?, index: Int) {
        if (index > 6 || index < 0) {
            return
        }
        val linkView = linkViews[index]
        linkView.bindLinkSeat(linkSeat, myUId)
        if (linkSeat != null) {
            val isSelf = isSelf(linkSeat)
            if (!isSelf) {
                if (status == LinkWatchStatus.CONNECT) {
                    linkSeat.user_info?.uid?.let { uid ->
                        txLiveCloudEngine.startPlayRTC(uid, linkViews[index].showCloudVideo())
                        txLiveCloudEngine.onRemoteVideo(uid, linkSeat.muted ?: false)
                        txLiveCloudEngine.onRemoteAudio(uid, linkSeat.camera_off ?: false)
                    }
                } else if (linkSeat.stream != null) {
                    linkSeat.user_info?.uid?.let { uid ->
                        txLiveCloudEngine.startPlayCDN(
                            uid,
                            linkSeat.stream,
                            linkSeat.muted ?: false,
                            linkViews[index].showCloudVideo(),
                            false,
                            this
                        )
                    }
                }
            } else {
                viewModel.observableMuteState.value = linkSeat.muted
                viewModel.observableMuteVideoState.value = linkSeat.camera_off
                txLiveCloudEngine.setMute(linkSeat.muted ?: false)
                txLiveCloudEngine.stopVideoPublish(linkSeat.camera_off ?: false)
                this.linkSeat = linkSeat
            }
        }
    }

    /**
     * Passes the same contributions bean to all seven views.
     */
    private fun updateContributions(bean: ContributionsBean) {
        for (tCloudView in linkViews) {
            tCloudView.updateContributions(bean)
        }
    }
    /**
     * Unlike updateSeat, it leaves the view binding alone and only switches the playback source.
     * While connected it stops the seat's CDN stream and plays over RTC; otherwise it stops RTC
     * and plays the CDN stream. For this user it only mirrors the mute flags, with no engine
     * calls.
     */
    private fun updateSeatFromSync(linkSeat: LinkSeat, index: Int) {
        if (index > 6 || index < 0) {
            return
        }
        if (!isSelf(linkSeat)) {
            if (status == LinkWatchStatus.CONNECT) {
                val uid = linkSeat.user_info?.uid
                if (uid != null) {
                    linkSeat.stream?.let {
                        txLiveCloudEngine.stopPlay(it, this)
                    }
                    txLiveCloudEngine.startPlayRTC(uid, linkViews[index].showCloudVideo())
                    txLiveCloudEngine.onRemoteVideo(uid, linkSeat.muted ?: false)
                }
            } else if (linkSeat.stream != null) {
                val uid = linkSeat.user_info?.uid
                if (uid != null) {
                    txLiveCloudEngine.stopPlayRTC(uid)
                    txLiveCloudEngine.startPlayCDN(
                        uid,
                        linkSeat.stream,
                        linkSeat.muted ?: false,
                        linkViews[index].showCloudVideo(),
                        false,
                        this
                    )
                }
            }
        } else {
            viewModel.observableMuteState.value = linkSeat.muted
            viewModel.observableMuteVideoState.value = linkSeat.camera_off
            this.linkSeat = linkSeat
        }
    }
    /**
     * A null list unbinds all seven views and releases all seats. A list replaces seatMap, and
     * seats that were known but are missing from the list are released.
     */
    private fun updateSeats(infoList: List<LinkSeat>?) {
        // Cleared first so that only seats in this list map to views.
        viewByUid.clear()
        if (infoList == null) {
            for (i in 0..6) {
                updateSeat(null, i)
            }
            linkSeat = null
            for (seat in seatMap.values) {
                releaseSeat(seat)
            }
            seatMap.clear()
        } else {
            // Starts with every previous seat. Entries whose seat id reappears are struck off,
            // leaving the ones to release.
            val releaseSet = ArrayList<LinkSeat>()
            releaseSet.addAll(seatMap.values)
            // Example: seatMap is {1: A, 2: B} and the list has A on seat 3 and C on seat 2. B is
            // struck off as seat 2's old entry, so only A at seat 1 remains. A's uid is now in
            // viewByUid, so view 1 is only cleared and A's playback in view 3 is kept.
            infoList.forEachIndexed { _, linkSeat ->
                val seatId = linkSeat.seat_id
                updateSeat(linkSeat, seatId)
                seatMap[seatId]?.let {
                    releaseSet.remove(it)
                }
                seatMap[seatId] = linkSeat
                // Only in-range seats enter viewByUid, so out-of-range seats get no voice or
                // emotion routing.
                if (seatId > -1 && seatId < 7) {
                    linkSeat.user_info?.uid?.let {
                        viewByUid[it] = linkViews[seatId]
                    }
                }
            }
            releaseSet.forEach { delSeat ->
                seatMap.remove(delSeat.seat_id)
                // A guest who moved to another listed seat keeps the playback started there.
                if (delSeat.user_info?.uid?.let { viewByUid.containsKey(it) } == true) {
                    linkViews.getOrNull(delSeat.seat_id)?.clearLinkSeat()
                } else {
                    releaseSeat(delSeat)
                }
            }
        }
    }

    /**
     * Returns the same map that updateSeats and releaseAll change, not a copy.
     */
    fun getSeats(): HashMap<Int, LinkSeat> {
        return seatMap
    }

    /**
     * Returns to IDLE without stopping any stream or playback.
     */
    fun reset() {
        updateStatus(LinkWatchStatus.IDLE)
        refreshLinkButton()
    }

    /**
     * Stops publishing without changing status or any seat view.
     */
    fun forceStopPublish() {
        LogManager.getInstance().log("ProomLinkWatchManger", "force stopPublish")
        txLiveCloudEngine.stopPublish()
    }

    /**
     * Skips seats with a null or empty uid; a uid held by two seats appears twice.
     */
    fun linkedUids(): MutableList<String> {
        val list = mutableListOf<String>()
        seatMap.values.forEach {
            if (it.user_info?.uid != null && !TextUtils.isEmpty(it.user_info?.uid)) {
                list.add(it.user_info?.uid!!)
            }
        }
        return list
    }

    fun isAccept(): Boolean {
        return status == LinkWatchStatus.ACCEPT
    }

    fun isApply(): Boolean {
        return status == LinkWatchStatus.APPLY
    }

    fun isConnect(): Boolean {
        return status == LinkWatchStatus.CONNECT
    }

    /**
     * While connected, it stops publishing, clears the stored stream and empties the view of the
     * seat it was on. Status goes to IDLE in every case.
     */
    fun stopLink() {
        if (isConnect()) {
            val index = viewModel.linkStreamLiveData.value?.seat_id
            txLiveCloudEngine.stopPublish()
            viewModel.clearLinkStream()
            index?.let {
                linkViews[it].resetToEmpty()
            }
        }
        updateStatus(LinkWatchStatus.IDLE)
        refreshLinkButton()
    }

    /**
     * A tap on this user's own seat calls onLinkStart, and a tap on someone else's seat passes
     * that user to sendPresent. Empty seats do nothing.
     */
    override fun onSeatClick(index: Int) {
        val seat = seatMap[index]
        seat?.user_info?.apply {
            if (TextUtils.equals(uid, myUId)) {
                linkWatchListener.onLinkStart()
            } else {
                toInfoBean()?.let {
                    sendPresent(it)
                }
            }
        }
    }

    /**
     * Forwards the seat's user to onUserLeave. An empty seat or a failed conversion does nothing.
     */
    override fun onSeatInvite(index: Int) {
        seatMap[index]?.user_info?.toInfoBean()?.let {
            linkWatchListener.onUserLeave(it)
        }
    }

    /**
     * From IDLE, this applies for this exact seat, reports the video-button event and calls
     * onError. APPLY repeats the pending toast, and other states ignore the tap.
     */
    override fun onSeatMute(index: Int) {
        when (status) {
            LinkWatchStatus.IDLE -> {
                onLinkApply(index)
                val liveType = viewModel.liveInfo.value?.live_type
                if (liveType == null || liveType != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    reportLigatureApply(
                        "social_ligature_applyfor_video_button",
                        viewModel.getSource()
                    )
                } else {
                    reportLigatureApply(
                        "angel_ligature_applyfor_video_button",
                        viewModel.getSource()
                    )
                }
                linkWatchListener.onError()
            }
            LinkWatchStatus.APPLY -> ToastUtils.showShortToast(AppEnv.getContext(), pendingStatusText())
            else -> {
            }
        }
    }

    /**
     * Uses the same mystery-mode gate as checkAcceptPermission, leading to doLinkApply. Nothing
     * happens if the activity is already gone.
     */
    fun onLinkApply(index: Int?) {
        if (UserManager.instance.isMystery()) {
            val activity = activityRef.get() ?: return
            val dialogNew = CustomDialogNew(activity)
            dialogNew.setTitleText(StringUtils.getString(R.string.social_mystery_close_reminder))
            dialogNew.setMessageText(StringUtils.getString(R.string.social_mystery_close_content))
            dialogNew.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    UserService().closeMystery {
                        if (it) {
                            doLinkApply(index)
                        }
                    }
                }

                override fun onDismiss(param: Any?) {
                }

                override fun onCancel() {
                }
            })
            dialogNew.show()
        } else {
            doLinkApply(index)
        }
    }

    /**
     * Flips the stored seat's muted flag, with null counting as false, so the first toggle asks
     * for muted = true.
     */
    fun toggleMute() {
        linkSeat?.let {
            viewModel.setSeatMuted(it, !(it.muted ?: false))
        }
    }

    /**
     * Same split as onSeatClick, but it converts to UserInfoBean first, so a failed conversion
     * also skips onLinkStart for this user.
     */
    override fun onSeatClose(index: Int) {
        seatMap[index]?.user_info?.toInfoBean()?.let {
            if (!TextUtils.equals(it.uid, myUId)) {
                sendPresent(it)
            } else {
                linkWatchListener.onLinkStart()
            }
        }
    }

    /**
     * Flips camera_off on the stored self seat, with null counting as false.
     */
    fun toggleCamera() {
        linkSeat?.let {
            viewModel.setSeatCameraOff(it, !(it.camera_off ?: false))
        }
    }

    /**
     * Selects this seat for beauty output and pushes the current FaceBeautySource values, which
     * the beautyParams observer then applies to the view.
     */
    override fun onSeatKick(index: Int) {
        activeSeatIndex = index
        viewModel.beautyParams.value = FaceBeautySource.toFloatMap()
    }

    /**
     * Auto-link invites, and invites that arrive while an apply is pending, go straight to the
     * permission chain. Other invites replace any showing dialog with a fresh confirm dialog and
     * call removeFilteredInvite for the invite.
     */
    fun onLinkInvite(linkInviteBean: MsgLinkInviteBean) {
        val activity = activityRef.get() ?: return
        if (linkInviteBean.autoLink == true) {
            checkAcceptPermission(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
        } else if (isApply()) {
            checkAcceptPermission(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
        } else {
            if (confirmDialog?.isShowing == true) {
                confirmDialog?.dismiss()
            }
            confirmDialog = ProomDialogLinkConfirm(
                activity,
                object : ConfirmDialogListener {
                    override fun onConfirm() {
                        // Confirm accepts with isVideo false.
                        checkAcceptPermission(activity, linkInviteBean, false)
                    }

                    override fun onCancel() {
                        // In multiple and encrypted multiple rooms, the dialog's cancel also
                        // accepts, with video, and reports agreement. In other room types it
                        // replies through acceptInvite and reports refusal.
                        val isMultiple =
                            linkInviteBean.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                        if (isMultiple || linkInviteBean.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
                            checkAcceptPermission(activity, linkInviteBean, true)
                            reportAgreeInvite(
                                linkInviteBean.live_type,
                                linkInviteBean.source,
                                linkInviteBean.operate_by?.uid,
                                viewModel.getSource()
                            )
                        } else {
                            acceptInvite(linkInviteBean)
                            reportRefuseInvite(
                                linkInviteBean.live_type,
                                linkInviteBean.source,
                                linkInviteBean.operate_by?.uid
                            )
                        }
                    }
                })
            confirmDialog?.bindInvite(linkInviteBean, 0, viewModel.getSource())
            confirmDialog?.show()
            InviteRecordManager.removeFilteredInvite(linkInviteBean)
        }
    }

    /**
     * Once the room is entered, the ViewModel restores the link stream.
     */
    override fun onEnterRoom() {
        viewModel.restoreLinkStream()
    }

    /**
     * While still linking, it re-shows the player on the stored seat and restarts the stream with
     * the stored mute and camera-off states (false when unknown). notifyPublish runs whether or
     * not a link is active.
     */
    fun restorePublish() {
        if (viewModel.isLinking()) {
            viewModel.linkStreamLiveData.value?.seat_id?.let {
                linkViews[it].showLinkPlayer()
            }
            viewModel.linkStreamLiveData.value?.forward_sn?.let {
                val isMute: Boolean = viewModel.observableMuteState.value ?: false
                val isVideoOff = viewModel.observableMuteVideoState.value ?: false
                txLiveCloudEngine.startStream(it, isMute, isVideoOff)
            }
        }
        val isVideoOff = viewModel.observableMuteVideoState.value ?: false
        txLiveCloudEngine.notifyPublish(false, isVideoOff, false)
    }

    override fun onExitRoom() {
    }

    /**
     * Volumes above 5 animate the speaker's seat; users missing from viewByUid are ignored.
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        userVolumes?.forEach {
            if (it.volume > 5) {
                viewByUid[it.userId]?.playVoiceAnim()
            }
        }
    }

    /**
     * Counterpart of restorePublish: while linking, it resets the linked seat's view and stops the
     * stream, then notifies the engine in every case.
     */
    fun stopLinkStream() {
        if (viewModel.isLinking()) {
            viewModel.linkStreamLiveData.value?.seat_id?.let {
                linkViews[it].resetToEmpty()
            }
            txLiveCloudEngine.stopStream()
        }
        txLiveCloudEngine.notifyPublish(true, true, true)
    }

    private fun sendLinkTimeMessage(what: Int, delayTime: Long) {
        handler.sendEmptyMessageDelayed(what, delayTime)
    }

    override fun onNotify(tag: Int, eventId: String?, bundle: Bundle?) {
    }

    override fun onCallback(message: Int, msg: String) {
    }

    /**
     * Null or unknown messages are ignored.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            100001 -> {
                reportTimer("living_ligature_time_1min_event")
            }
            100002 -> {
                reportTimer("living_ligature_time_3min_event")
            }
            100003 -> {
                reportTimer("living_ligature_time_5min_event")
            }
        }
    }

    /**
     * The variable named live_id holds the whole current LiveInfoBean, which may be null.
     */
    private fun reportTimer(event: String) {
        val source = viewModel.getSource()
        val isOnlineRoom: String = viewModel.isOnlineRoom().toString()
        val live_id = viewModel.liveInfo.value
        trackLiveEvent(event,isOnlineRoom, source, live_id)
    }

    override fun onError2(errCode: Int, errMsg: String?) {
    }

    /**
     * Seat 0 reports the anchor mini-card event and other seats the guest event. If the seat is
     * occupied, its user is then passed to onUserAccept.
     */
    override fun onSeatLock(index: Int) {
        if (index == 0) {
            EventManager.reportEventFrom(
                "video_anchor_minicard_click",
                getLiveTypeName(viewModel.isOnlineRoom())
            )
        } else {
            EventManager.reportEventFrom(
                "video_honouredguest_minicard_click",
                getLiveTypeName(viewModel.isOnlineRoom())
            )
        }
        seatMap[index]?.user_info?.toInfoBean()?.let {
            linkWatchListener.onUserAccept(it)
        }

    }
    /**
     * Invalid messages, and senders who hold no seat, are dropped.
     */
    fun showEmotion(emotionMsg: MsgEmotionBean) {
        if (emotionMsg.isValid()) {
            emotionMsg.operate_by?.uid?.let {
                viewByUid[it]?.showEmotion(emotionMsg)
            }
        }
    }

    /**
     * Uses the same volume threshold of 5 as onUserVoiceVolume, for a single uid.
     */
    override fun onMessage(uid:String,volume: Int) {
        if (volume > 5) {
            viewByUid[uid]?.playVoiceAnim()
        }
    }

    /**
     * Stops publishing whatever the status. The stored stream is cleared only when connected, and
     * the seat view is reset whenever a stream seat is known.
     */
    fun releaseLinkPublish() {
        val index = viewModel.linkStreamLiveData.value?.seat_id
        txLiveCloudEngine.stopPublish()
        if (isConnect()) {
            viewModel.clearLinkStream()
        }
        index?.let {
            linkViews[it].resetToEmpty()
        }
    }

    /**
     * Releases playback for every known seat under the current status, empties seatMap and ends
     * timing. Status and viewByUid are left as they are.
     */
    fun releaseAll() {
        for (seat in seatMap.values) {
            releaseSeat(seat)
        }
        seatMap.clear()
        endLinkTiming()
    }

    companion object
}
