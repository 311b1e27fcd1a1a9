/*
 * Tracks one audience member's link to a meet room's seven seats (0 is the host, 1 to 6 are
 * guests) and drives the matching game screens. The view model's LiveData feed it full seat lists,
 * game sync data and the results of apply, accept, connect and disconnect requests. Each change
 * flows into `linkViewDataMap`, `uidSeatMap` and the seat views, and each remote stream is played
 * over RTC or CDN depending on `watchStatus`. `watchStatus` moves only through `setWatchStatus`,
 * usually IDLE, then APPLY or ACCEPT, then CONNECT, and back to IDLE. `step` picks between the
 * normal content view and the CP result view, while clicks, invites and permission or mystery-mode
 * checks turn user actions into view model requests.
 */
package com.alvevo.wedding.meetroom.watch

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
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
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.meetroom.live.model.MeetRoomCpData
import com.alvevo.wedding.meetroom.live.model.MeetRoomCpDataComparator
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameBean
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameData
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkSeatComparator
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep
import com.alvevo.wedding.meetroom.live.ui.MeetLiveHostView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomBaseContentView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpContentView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpResultAnimView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomGameStepView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomLinkView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomLinkViewListener
import com.alvevo.wedding.meetroom.live.ui.MeetRoomMVPView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomMvpListener
import com.alvevo.wedding.meetroom.live.ui.MeetRoomNormalContentView
import com.alvevo.wedding.meetroom.live.ui.MeetSuccessResultListener
import com.alvevo.wedding.meetroom.watch.model.MeetRoomWatchViewModel
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.proom.watch.ui.ProomDialogLinkConfirm
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.reportLigatureApply
import com.alvevo.wedding.watch.reportLigatureSuccess
import com.alvevo.wedding.watch.trackLigatureTime
import com.alvevo.wedding.watch.trackLiveEvent
import com.tencent.trtc.TRTCCloudDef

import java.lang.ref.WeakReference
import java.util.Collections

/**
 * 遇见房连线管理类
 */
class MeetRoomLinkWatchManger(private val rootView: View, private var txLiveCloudEngine: TXLiveCloudEngine, private var linkWatchListener: MeetRoomLinkWatchListener) : MeetRoomLinkViewListener, WeakHandler.IHandler, TRTCCallback, TCloudListener {

    companion object

    /**
     * Weak handler that delivers the 1, 3 and 5 minute link timer messages queued by
     * startLinkTimers to handleMessage.
     */
    private val handler = WeakHandler(this)
    /**
     * The cast requires rootView's context to be a FragmentActivity, or construction throws; the
     * weak reference lets dialogs and permission requests quietly skip once the activity is gone.
     */
    private val activityRef = WeakReference(rootView.context as FragmentActivity)
    /**
     * Seven slot views indexed by seat position, filled in init in link_slot_1..7 order, so
     * position 0 maps to link_slot_1; every `linkViews[x]` lookup relies on x being in 0..6.
     */
    private val linkViews = arrayListOf<MeetRoomLinkView>()
    /**
     * The current user's own seat, found by uid match in applySeats or updateLinkSeat; applySeats
     * resets it to null first, so it stays null while the user holds no seat.
     */
    private var linkSeat: LinkSeat? = null
    /**
     * Read once at construction and compared with seat uids to tell the user's own seat from
     * others.
     */
    private var userId: String? = UserUtils.getUid()
    /**
     * One data object per position 0..6, created in init and never removed; seat changes only
     * reset or reassign the objects' fields.
     */
    private val linkViewDataMap = HashMap<Int, MeetRoomLinkViewData>()
    /**
     * The data objects occupied in the latest applySeats, in the order of the server's seat list;
     * the linkStatus observer and getSeatList walk only these.
     */
    private val linkViewDataList = arrayListOf<MeetRoomLinkViewData>()
    /**
     * Maps a user's uid to their seat position so volume callbacks and emotions can find the right
     * slot; rebuilt on every applySeats.
     */
    private val uidSeatMap = HashMap<String, Int>()
    /**
     * Holds a MeetRoomStep ordinal; only switchStep assigns it, and comparisons such as `step >
     * STEP_2.ordinal` depend on the enum's declaration order.
     */
    private var step: Int = MeetRoomStep.UNDEFINED.ordinal
    /**
     * -100 marks "no link in progress"; reportLinkDuration only reports when the value is
     * positive, that is after connectResult has stored a real elapsedRealtime.
     */
    private var linkStartTime = -100L
    /**
     * Changed only through setWatchStatus, so the view model's linkStatus and the global linking
     * flag always follow it.
     */
    private var watchStatus = LinkWatchStatus.IDLE
    /**
     * Last value seen by the liveInfo observer; startPublish reads the matchmaker uid from here.
     */
    private var liveInfo: LiveInfoBean? = null
    private lateinit var viewModel: MeetRoomWatchViewModel

    //view
    private var hostView: MeetLiveHostView? = null
    /**
     * Points at either normalContentView or cpContentView, whichever switchStep or showCpContent
     * last attached; it stays null until the first step switch, so calls on it do nothing before
     * then.
     */
    private var contentView: MeetRoomBaseContentView? = null
    private var normalContentView: MeetRoomNormalContentView? = null
    private var cpContentView: MeetRoomCpContentView? = null
    /**
     * Pairing result built by updateGameInfo once the step passes STEP_2, and set back to null
     * when match info is empty or the step falls back.
     */
    private var gameData: MeetRoomGameData? = null
    private var linkContainer: FrameLayout? = null
    private var gameStepView: MeetRoomGameStepView? = null
    private var gameButton: TextView? = null
    private var mvpView: MeetRoomMVPView? = null
    private var cpResultAnimView: MeetRoomCpResultAnimView? = null
    /**
     * Kept so a newer invite can dismiss a confirm dialog that is still showing before opening its
     * own.
     */
    private var linkConfirmDialog: ProomDialogLinkConfirm? = null

    /**
     * The listener must be a MeetRoomWatchFragment or a FragmentActivity, or the cast throws; the
     * view model is scoped to that same owner, so other code using that owner shares this view
     * model.
     */
    init {
        val owner: LifecycleOwner
        if (linkWatchListener is MeetRoomWatchFragment) {
            owner = linkWatchListener as MeetRoomWatchFragment
            viewModel = ViewModelProviders.of(linkWatchListener as MeetRoomWatchFragment).get(MeetRoomWatchViewModel::class.java)
        } else {
            owner = linkWatchListener as FragmentActivity
            viewModel = ViewModelProviders.of(linkWatchListener as FragmentActivity).get(MeetRoomWatchViewModel::class.java)
        }
        //初始化麦位view
        for (position in 0..6) {
            linkViewDataMap[position] = MeetRoomLinkViewData(position)
        }
        linkViews.add(rootView.findViewById(R.id.link_slot_1))
        linkViews.add(rootView.findViewById(R.id.link_slot_2))
        linkViews.add(rootView.findViewById(R.id.link_slot_3))
        linkViews.add(rootView.findViewById(R.id.link_slot_4))
        linkViews.add(rootView.findViewById(R.id.link_slot_5))
        linkViews.add(rootView.findViewById(R.id.link_slot_6))
        linkViews.add(rootView.findViewById(R.id.link_slot_7))
        hostView = rootView.findViewById(R.id.host_view)
        linkContainer = rootView.findViewById(R.id.frame_container)
        gameStepView = rootView.findViewById(R.id.game_step_view)
        gameButton = rootView.findViewById(R.id.tv_game_button)
        mvpView = rootView.findViewById(R.id.mvp_view)
        // Picking a user in the MVP view reports the event and forwards that user to the listener
        // as a connected-user action.
        mvpView?.setListener(object : MeetRoomMvpListener {
            override fun onUserSelected(userInfo: UserInfoBean) {
                EventManager.reportEventValue("meet_livingroom_mvp", "用户")
                linkWatchListener.onLinkUserConnected(userInfo)
            }
        })
        cpResultAnimView = rootView.findViewById(R.id.cp_result_anim_view)
        // When the CP success animation finishes, the content area switches to the CP result view.
        cpResultAnimView?.setListener(object : MeetSuccessResultListener {
            override fun onMeetSuccess() {
                showCpContent()
            }
        })
        // Routes the engine's callbacks (volume, enter room, messages) to this class.
        txLiveCloudEngine.listener = this

        // The game button acts on watchStatus: in IDLE it applies, in APPLY it only shows a toast,
        // and in CONNECT it ends the link; ACCEPT falls into the empty branch.
        gameButton?.setOnClickListener {
            when (watchStatus) {
                LinkWatchStatus.IDLE -> {
                    // Applying is only allowed up to STEP_2; for example, at STEP_3 the ordinal is
                    // larger, so the user gets a toast instead of a request.
                    if (step > MeetRoomStep.STEP_2.ordinal) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "该阶段无法上麦，请等待游戏结束")
                    } else {
                        // Passes no seat position, unlike onSeatMute, which passes the tapped
                        // seat.
                        applyForLink(null)
                        reportLigatureApply("遇见房参与游戏", viewModel.getSourceTag())
                    }
                }
                LinkWatchStatus.APPLY -> {
                    ToastUtils.showShortToast(AppEnv.getContext(), buildApplyingText())
                }
                LinkWatchStatus.CONNECT -> {
                    EventManager.reportEventFrom("livingroom_ending", "遇见房")
                    if (step > MeetRoomStep.STEP_2.ordinal) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "组队后无法下麦，请等待本轮游戏结束")
                    } else {
                        linkWatchListener.onLinkEnd()
                    }
                }
                else -> {

                }
            }
            // Runs after every branch, including the toast-only and empty ones.
            linkWatchListener.onLinkClosed()
        }
        // Brings the button into line with the initial IDLE status before any data arrives.
        refreshGameButton()
        //监听
        viewModel.liveInfo.observe(owner, Observer {
            liveInfo = it
            applySeats(it.seats)
            updateGameInfo(it.match_info)
            // A missing match_info is treated as the NORMAL step.
            viewModel.step.value = it.match_info?.step ?: MeetRoomStep.NORMAL.ordinal
            autoApplyOffline(it)
        })
        // Seat-only syncs rebuild the seats without touching game info or the step.
        viewModel.linkSync.observe(owner, Observer {
            applySeats(it.seats)
        })
        // On every status change, each occupied seat is rebound to RTC or CDN playback for the new
        // status, then the audio flags of all seven slots follow: off for IDLE, on for CONNECT,
        // unchanged otherwise.
        viewModel.linkStatus.observe(owner, Observer { status ->
            status?.let {
                linkViewDataList.forEach { viewData ->
                    updateLinkSeat(viewData.seat, viewData.position)
                }
                when (status) {
                    LinkWatchStatus.IDLE -> {
                        linkViewDataMap.forEach { (_, viewData) ->
                            viewData.audioEnabled = false
                        }
                    }
                    LinkWatchStatus.CONNECT -> {
                        linkViewDataMap.forEach { (_, viewData) ->
                            viewData.audioEnabled = true
                        }
                    }
                    else -> {
                    }
                }
            }
        })
        viewModel.step.observe(owner, Observer {
            switchStep(it)
        })
        viewModel.meetGameSync.observe(owner, Observer {
            // The step in the log falls back to NORMAL the same way as the assignment below.
            LivingLog.logWarn("meet-room", "observableGameSync---step:${it?.match_info?.step
                    ?: MeetRoomStep.NORMAL.ordinal}")
            updateGameInfo(it?.match_info)
            viewModel.step.value = it?.match_info?.step
                    ?: MeetRoomStep.NORMAL.ordinal
        })
        observeLinkService(owner)
    }

    /**
     * 自动上麦
     */
    private fun autoApplyOffline(liveInfo: LiveInfoBean) {
        // Only during STEP_3: if the current user is listed as offline on some seat and is idle,
        // it applies again for that exact seat.
        if (step == MeetRoomStep.STEP_3.ordinal) {
            liveInfo.match_info?.offline?.forEach {
                if (TextUtils.equals(it.guest_info.uid, userId) && watchStatus == LinkWatchStatus.IDLE) {
                    applyForLink(it.seat_id)
                }
            }
        }
    }

    /**
     * 处理管理相关
     */
    private fun observeLinkService(owner: LifecycleOwner) {
        // Result of the apply request: a failure shows the server message when it is a
        // FailureCodeMsg and a generic retry message otherwise; a success moves to APPLY and
        // stores the ticket.
        viewModel.linkTicket.observe(owner, Observer {
            it.either({
                if (it is Failure.FailureCodeMsg) {
                    LivingLog.logInfo("LinkWatchManager", "---observableLinkApply--- errcode:${it.code},errmsg:${it.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                } else {
                    LivingLog.logInfo("LinkWatchManager", "---observableLinkApply--- errmsg:${it}")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_request_failure_later_retry))
                }
                Unit
            }) {
                setWatchStatus(LinkWatchStatus.APPLY)
                viewModel.linkTicketValue.value = it
                ToastUtils.showShortToast(AppEnv.getContext(), "相亲申请已发送，等待同意")
                refreshGameButton()
                Unit
            }
        })
        // Result of accepting an invite: a failure drops back to IDLE; a success that carries
        // forward_sn moves to ACCEPT and starts publishing to that stream.
        viewModel.linkStream.observe(owner, Observer {
            it.either({
                if (it is Failure.FailureCodeMsg) {
                    LivingLog.logInfo("LinkWatchManager", "---observableLinkAccept--- errcode:${it.code},errmsg:${it.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                } else {
                    LivingLog.logInfo("LinkWatchManager", "---observableLinkAccept--- errmsg:${it}")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_request_failure_later_retry))
                }
                setWatchStatus(LinkWatchStatus.IDLE)
                refreshGameButton()
                Unit
            }) { linkStreamBean ->
                linkStreamBean.forward_sn?.let { forward ->
                    setWatchStatus(LinkWatchStatus.ACCEPT)
                    viewModel.linkStreamValue.value = linkStreamBean
                    val noCamera = !(viewModel.inviteInfo?.is_voice ?: false)
                    startPublish(linkStreamBean.seat_id, forward, noCamera)
                }
                // The success toast is skipped when the invite has already been handled.
                if (!viewModel.isInviteHandled) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "接受邀请成功")
                }
                Unit
            }
        })
        // Only a successful reject changes state; a failure is ignored and the status stays as it
        // was.
        viewModel.rejectResult.observe(owner, Observer {
            it.either({
 Unit
            }) {
                setWatchStatus(LinkWatchStatus.IDLE)
                refreshGameButton()
                Unit
            }
        })
        // A successful connect is the only path into CONNECT: it records the start time, restarts
        // the duration timers and republishes the returned live info.
        viewModel.connectResult.observe(owner, Observer {
            it.either({
 Unit
            }) { liveInfoBean ->
                setWatchStatus(LinkWatchStatus.CONNECT)
                linkStartTime = SystemClock.elapsedRealtime()
                refreshGameButton()
                liveInfoBean.notice = viewModel.liveInfo.value?.notice
                liveInfoBean.match_info = viewModel.liveInfo.value?.match_info // 保持游戏信息的刷新
                viewModel.liveInfo.value = liveInfoBean
                // The link id is stored only when the returned live info contains one for this
                // user.
                liveInfoBean.getMyLinkId()?.let { myLinkId ->
                    viewModel.linkIdValue.value = LinkIdBean(liveInfoBean.live_id, myLinkId)
                }
                // Existing timers are cleared first so a repeated connect cannot queue a second
                // set of 1, 3 and 5 minute messages.
                removeLinkTimers()
                startLinkTimers()
                reportLigatureSuccess(liveInfoBean.live_type
                        ?: LiveTypeBean.LIVE_TYPE_MEET.value, liveInfoBean.live_id, liveInfoBean.matchmaker_info?.uid)
                Unit
            }
        })
        // A successful disconnect returns to IDLE; a failure leaves the current status.
        viewModel.disconnectResult.observe(owner, Observer {
            it.either({
 Unit
            }) {
                setWatchStatus(LinkWatchStatus.IDLE)
                refreshGameButton()
                Unit
            }
        })
        // Observed with an empty body, so linkEndResult causes no action here.
        viewModel.linkEndResult.observe(owner, Observer {
        })
    }

    /**
     * 更新麦位信息
     */
    private fun applySeats(seats: List<LinkSeat>?) {
        // Rebuilds all per-seat state from a complete seat list: the own seat, the occupied list
        // and the uid map are cleared, then refilled from the seats given.
        linkSeat = null
        linkViewDataList.clear()
        uidSeatMap.clear()
        // An empty or null list frees every position, calling disconnectSeat for the old seats
        // first.
        if (seats.isNullOrEmpty()) {
            linkViewDataMap.forEach { (seat, viewData) ->
                viewData.seat?.let { disconnectSeat(it) }
                viewData.releaseSeat()
                linkViews[seat].releaseVideoView()
                updateContentSeat(viewData)
            }
            return
        }
        // Every position missing from the list stays here and is freed after the loop; for
        // example, seats at 0 and 3 leave 1, 2, 4, 5 and 6 to be released.
        val releaseSeats = arrayListOf(0, 1, 2, 3, 4, 5, 6)
        seats.forEach { seat ->
            val position = seat.seat_id
            // Seat ids outside 0..6 are skipped entirely, so they are never mapped, played or
            // shown.
            if (isValidSeat(position)) {
                releaseSeats.remove(position)
                val uid = seat.user_info?.uid
                uid?.let {
                    uidSeatMap[it] = position
                }
                //拉取他人视频流
                if (!isSelfSeat(seat)) {
                    uid?.let {
                        val mute = seat.muted ?: false
                        // While connected, other users are pulled over RTC by uid; otherwise their
                        // CDN stream is played, and only when the seat carries one.
                        if (watchStatus == LinkWatchStatus.CONNECT) {
                            //已连接
                            txLiveCloudEngine.startPlayRTC(it, linkViews[position].getVideoView())
                            txLiveCloudEngine.onRemoteVideo(it, mute)
                        } else {
                            seat.stream?.let {
                                txLiveCloudEngine.startPlayCDN(uid, it, mute, linkViews[position].getVideoView(), true, this)
                            }
                        }
                    }
                } else {
                    //观众自己
                    viewModel.observableMuteState.value = seat.muted
                    txLiveCloudEngine.setMute(seat.muted ?: false)
                    linkSeat = seat
                }
                // If the list holds the same seat id twice, the later entry overwrites the data's
                // seat.
                linkViewDataMap[position]?.let {
                    linkViewDataList.add(it)
                    it.seat = seat
                    updateContentSeat(it)
                }
            }
        }
        releaseSeats.forEach { position ->
            if (isValidSeat(position)) {
                linkViewDataMap[position]?.let {
                    // A seat that was occupied before and is absent now has its stream stopped and
                    // its video view released before the data is cleared.
                    it.seat?.let { disconnectSeat(it) }
                    it.releaseSeat()
                    updateContentSeat(it)
                }
            }
        }
        // During STEP_3, the game layout is shown again after seat changes so that singles who
        // left are pruned.
        refreshGameData()
    }

    /**
     * 更新内容区视图
     */
    private fun updateContentSeat(data: MeetRoomLinkViewData) {
        contentView?.updateLinkView(data)
    }

    /**
     * 刷新游戏数据
     */
    private fun refreshGameData() {
        // Only acts at STEP_3 and only when a pairing result already exists.
        if (step == MeetRoomStep.STEP_3.ordinal) {
            if (gameData != null) {
                gameData?.removeInvalidSingleData()
                contentView?.showGame(gameData!!)
            }
        }
    }

    /**
     * 更新游戏信息
     */
    private fun updateGameInfo(matchInfo: MeetRoomGameBean?) {
        // The MVP is rebound on every update, even when the other match info is empty.
        mvpView?.bindMvpBean(matchInfo?.mvp)
        val isAccepted = viewModel.isLinkAccepted
        val step = matchInfo?.step ?: MeetRoomStep.NORMAL.ordinal
        // Both lists empty or null, meaning `(size ?: 0) <= 0` holds for each, means no game:
        // gameData is dropped and every slot is reset with the current step and audio flag.
        if (matchInfo?.meet?.size ?: 0 <= 0 && matchInfo?.offline?.size ?: 0 <= 0) {
            gameData = null
            linkViewDataMap.forEach { (_, viewData) ->
                viewData.audioEnabled = isAccepted
                viewData.step = step
                viewData.reset()
                contentView?.updateLinkView(viewData)
            }
            return
        }
        //获取当前连线人的mapseat id
        val linkSeatId = linkSeat?.seat_id ?: -1
        // 设置选中和声音状态
        var linkSelected = -1
        // For each meet entry, the slot stores which position it selected (-1 if none) and its
        // timing values, and any earlier lock is cleared.
        matchInfo?.meet?.forEach {
            linkViewDataMap[it.seat_id]?.let { viewData ->
                viewData.seatIndex = it.selected ?: -1
                viewData.audioEnabled = isAccepted
                viewData.lastActiveTime = it.value
                viewData.joinTime = it.timestamp
                viewData.locked = false
                if (it.seat_id == linkSeatId) {
                    linkSelected = it.selected ?: -1
                }
            }
            // 设置score的状态
            if (it.seat_id == 0) {
                viewModel.cpValue.value = it.value
            }
        }
        // Locks the slot the current user picked; for example, a user on seat 2 who chose seat 5
        // gets position 5 locked, while a pick of 0 or -1 locks nothing.
        if (linkSelected > 0) {
            linkViewDataMap[linkSelected]?.locked = true
        }
        matchInfo?.offline?.forEach {
            linkViewDataMap[it.seat_id]?.offlineUser = it.guest_info
        }
        //游戏结果的显示
        if (step > MeetRoomStep.STEP_2.ordinal) {
            if (gameData == null) {
                val cpData = arrayListOf<MeetRoomCpData>()
                val singleData = arrayListOf<MeetRoomLinkViewData>()
                val validSeat = arrayListOf<Int>()
                // A pair forms only on a mutual pick: if seat 1 chose 4 and seat 4 chose 1,
                // whichever is visited first adds the pair and marks both, so the other is
                // skipped. Unmatched online seats become singles, unmatched offline-only users are
                // dropped, and the host at 0 is never paired.
                linkViewDataMap.forEach { (_, viewData) ->
                    if (viewData.position == 0 || validSeat.contains(viewData.position)) return@forEach
                    if (viewData.seat != null || viewData.offlineUser != null) {
                        val selectedData = linkViewDataMap[viewData.seatIndex]
                        //配对成功
                        if (selectedData != null && selectedData.seatIndex == viewData.position) {
                            cpData.add(MeetRoomCpData(viewData, selectedData))
                            validSeat.add(viewData.position)
                            validSeat.add(viewData.seatIndex)
                        } else if (viewData.seat != null) {
                            singleData.add(viewData)
                        }
                    }
                }
                Collections.sort(cpData, MeetRoomCpDataComparator())
                gameData = MeetRoomGameData(cpData, singleData, matchInfo?.distance_desc)
            } else {
                gameData?.removeInvalidSingleData()
                gameData?.cpData?.let {
                    Collections.sort(it, MeetRoomCpDataComparator())
                }
            }
            // The text about the next round is refreshed on every update, even when the pairs are
            // not rebuilt.
            gameData?.nextText = matchInfo?.distance_desc
            gameData?.let {
                contentView?.showGame(it)
            }
        } else {
            // At STEP_2 or earlier the result is discarded and each slot is refreshed with the new
            // step, without the reset used for empty match info.
            gameData = null
            linkViewDataMap.forEach { (_, viewData) ->
                viewData.audioEnabled = isAccepted
                viewData.step = step
                contentView?.updateLinkView(viewData)
            }
        }
    }

    /**
     * 更新连线视图用户信息
     */
    private fun updateLinkSeat(seat: LinkSeat?, position: Int) {
        // Rebinds a single seat's playback for the current watchStatus; null seats and positions
        // outside 0..6 are ignored.
        if (position > 6 || position < 0) return
        if (seat == null) {
            return
        }
        if (!isSelfSeat(seat)) {
            if (watchStatus == LinkWatchStatus.CONNECT) {
                val uid = seat.user_info?.uid
                // 切换真正连麦成功后，需要先关闭直播播放流，然后在接收视频流
                uid?.let {
                    seat.stream?.let { txLiveCloudEngine.stopPlay(it, this) }
                    txLiveCloudEngine.startPlayRTC(uid, linkViews[position].getVideoView())
                    val mute = seat.muted ?: false
                    txLiveCloudEngine.onRemoteVideo(uid, mute)
                }
            } else {
                // While not connected, any RTC playback for the uid is stopped before the CDN
                // stream starts, and nothing is done if the seat has no stream.
                seat.stream?.let {
                    seat.user_info?.uid?.let { uid ->
                        txLiveCloudEngine.stopPlayRTC(uid)
                        val mute = seat.muted ?: false
                        txLiveCloudEngine.startPlayCDN(uid, it, mute, linkViews[position].getVideoView(), true, this)
                    }
                }
            }
        } else {
            // The user's own seat only updates the mute state and linkSeat, since it is never
            // played back.
            viewModel.observableMuteState.value = seat.muted
            linkSeat = seat
        }
    }

    /**
     * 断开视频流
     */
    private fun disconnectSeat(seat: LinkSeat) {
        // Stops whichever transport the current status would have used (RTC by uid while
        // connected, CDN stream otherwise) and releases the slot's video view. Callers pass only
        // seats stored in linkViewDataMap, whose ids are always in 0..6.
        if (watchStatus == LinkWatchStatus.CONNECT) {
            seat.user_info?.uid?.let { txLiveCloudEngine.stopPlayRTC(it) }
        } else {
            seat.stream?.let {
                txLiveCloudEngine.stopPlay(it, this)
            }
        }
        linkViews[seat.seat_id].releaseVideoView()
    }

    /**
     * 交互逻辑部分
     */
    fun applyForLink(position: Int?) {
        // In mystery mode the user must first confirm a dialog, and the apply continues only if
        // closeMystery reports success; otherwise it goes straight to the permission check. The
        // camera flag is always false on this path.
        if (UserManager.isMystery()) {
            val activity = activityRef.get() ?: return
            val dialog = CustomDialogNew(activity)
            dialog.setTitleText(StringUtils.getString(R.string.mystery_tip_title))
            dialog.setMessageText(StringUtils.getString(R.string.mystery_tip_link))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    UserService().closeMystery {
                        if (it) {
                            activityRef.get()?.let { requestPermissionForApply(it, position, false) }
                        }
                    }
                }

                override fun onDismiss(obj: Any?) {
                }

                override fun onCancel() {

                }
            })
            dialog.show()
        } else {
            activityRef.get()?.let { requestPermissionForApply(it, position, false) }
        }
    }

    /**
     * 处理动画效果
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        // A volume above 5 counts as speaking and animates that user's slot; uids with no seat are
        // ignored.
        userVolumes?.forEach {
            if (it.volume > 5) {
                uidSeatMap[it.userId]?.let { seat ->
                    refreshSeatVolume(seat)
                }
            }
        }
    }

    override fun onError2(errCode: Int, errMsg: String?) {
    }

    override fun onExitRoom() {
    }

    override fun onNotify(notifyCode: Int, msg: String?, param: Bundle?) {
    }

    override fun onMessage(uid: String, volume: Int) {
        // Uses the same above-5 threshold as onUserVoiceVolume for this callback's volume.
        if (volume > 5) {
            uidSeatMap[uid]?.let { seatId ->
                refreshSeatVolume(seatId)
            }
        }
    }

    private fun refreshSeatVolume(position: Int) {
        // Position 0 is the host, animated in hostView; guest positions are passed to the content
        // view.
        if (position == 0) {
            hostView?.playEffect()
        } else {
            contentView?.onStepChanged(position)
        }
    }

    override fun onEnterRoom() {
        // Entering the engine room calls leaveLinkRoom on the view model.
        viewModel.leaveLinkRoom()
    }

    override fun onCallback(code: Int, msg: String) {
    }

    override fun handleMessage(message: Message?) {
        // These message codes are the ones queued by startLinkTimers, tracking a link that has
        // lasted 1, 3 and 5 minutes.
        when (message?.what) {
            100001 -> {
                trackLiveEvent("living_ligature_time_1min_event", viewModel.getLiveType().toString(), viewModel.getSourceTag(), viewModel.liveInfo.value)
            }
            100002 -> {
                trackLiveEvent("living_ligature_time_3min_event", viewModel.getLiveType().toString(), viewModel.getSourceTag(), viewModel.liveInfo.value)
            }
            100003 -> {
                trackLiveEvent("living_ligature_time_5min_event", viewModel.getLiveType().toString(), viewModel.getSourceTag(), viewModel.liveInfo.value)
            }
        }
    }

    /**
     * 连线状态的切换：设置状态并通知外部
     */
    private fun setWatchStatus(status: LinkWatchStatus) {
        // Assigning linkStatus runs the observer in init, which rebinds every seat's stream; the
        // global linking flag is true only in CONNECT.
        watchStatus = status
        viewModel.linkStatus.value = status
        ActivityConstants.setLinking(watchStatus == LinkWatchStatus.CONNECT)
    }

    /**
     * 处理连线结束后，流程
     */
    private fun onLinkEnd() {
        LivingLog.logEvent("link-time")
        // The duration is reported before the start time is reset to -100, so the next link cannot
        // reuse the old start.
        reportLinkDuration()
        removeLinkTimers()
        linkStartTime = -100L
    }

    /**
     * 更新game按钮状态
     */
    private fun refreshGameButton() {
        // APPLY looks the same as IDLE, CONNECT shows the end state, and ACCEPT leaves the button
        // as it was.
        when (watchStatus) {
            LinkWatchStatus.IDLE -> {
                gameButton?.text = "参与游戏"
                gameButton?.setBackgroundResource(R.drawable.meetroom_game_join_bg)
                gameButton?.setTextColor(Color.WHITE)
            }
            LinkWatchStatus.APPLY -> {
                gameButton?.text = "参与游戏"
                gameButton?.setBackgroundResource(R.drawable.meetroom_game_join_bg)
                gameButton?.setTextColor(Color.WHITE)
            }
            LinkWatchStatus.CONNECT -> {
                gameButton?.text = "结束游戏"
                gameButton?.setBackgroundResource(R.drawable.meetroom_game_end_bg)
                gameButton?.setTextColor(AppEnv.getContext().resources.getColor(R.color.meetroom_game_end_text))
            }
            else -> {
            }
        }
    }

    /**
     * 提供值给内部区域
     */
    fun getSeatList(): MutableList<LinkSeat> {
        // Merges offline guests, as placeholder seats built from guest_info, with online seats
        // keyed by position; an online seat replaces the placeholder at the same position, and the
        // merged list is sorted.
        val seats = hashMapOf<Int, LinkSeat>()
        //缺席用户
        viewModel.liveInfo.value?.match_info?.offline?.forEach {
            seats[it.seat_id] = LinkSeat("", it.seat_id, "", true, it.guest_info.toUserItemBean(), true)
        }
        //在线用户
        linkViewDataList.forEach {
            it.seat?.let { seat ->
                seats[it.position] = seat
            }
        }
        //列表排序
        val seatList = seats.values.toMutableList()
        Collections.sort(seatList, MeetRoomLinkSeatComparator())
        return seatList
    }

    /**
     * 展示游戏结果
     */
    private fun showCpResults() {
        // Queues the pairs for the result animation; once it finishes, the listener set in init
        // calls showCpContent.
        gameData?.cpData?.let {
            cpResultAnimView?.enqueueCpList(it)
        }
    }

    /**
     * 展示CP内容
     */
    private fun showCpContent() {
        // The CP view is created once and re-attached only when it is not already in the
        // container; removeAllViews drops the normal content, and slots 1..6 are pushed to it
        // without the host slot.
        gameStepView?.showStep(MeetRoomStep.STEP_4.ordinal)
        if (cpContentView == null) {
            cpContentView = MeetRoomCpContentView(rootView.context, null)
        }
        if (cpContentView?.parent != linkContainer) {
            linkContainer?.apply {
                removeAllViews()
                addView(cpContentView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            cpContentView?.setLiveMode(false, this)
        }
        contentView = cpContentView
        for (position in 1..6) {
            linkViewDataMap[position]?.let { contentView?.updateLinkView(it) }
        }
        gameData?.let { contentView?.showGame(it) }
    }

    /**
     * 切换环节
     */
    private fun switchStep(newStep: Int) {
        // Repeated values are ignored; step is assigned only in the two handled branches, so an
        // unknown value leaves it unchanged and the same step can be tried again later.
        if (step == newStep) return
        LivingLog.logWarn("meet-room", "try up---mStep:$step, step:$newStep")
        when (newStep) {
            MeetRoomStep.NORMAL.ordinal, MeetRoomStep.STEP_1.ordinal, MeetRoomStep.STEP_2.ordinal -> {
                gameStepView?.showStep(newStep)
                updateLinkStep(newStep)
                // 展示普通内容
                if (normalContentView == null) {
                    normalContentView = MeetRoomNormalContentView(rootView.context, null)
                }
                if (normalContentView?.parent != linkContainer) {
                    linkContainer?.apply {
                        removeAllViews()
                        addView(normalContentView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                    normalContentView?.updateLiveState(false, this)
                }
                contentView = normalContentView
                for (position in 1..6) {
                    linkViewDataMap[position]?.let { contentView?.updateLinkView(it) }
                }
                if (newStep == MeetRoomStep.NORMAL.ordinal && step == MeetRoomStep.STEP_2.ordinal) {
                    cpResultAnimView?.showFailedResult()
                }
                step = newStep
            }
            MeetRoomStep.STEP_3.ordinal -> {
                updateLinkStep(newStep)
                // Coming from STEP_2, the result animation plays first and the CP view appears
                // when it ends; from any other step the CP view is shown at once.
                if (step == MeetRoomStep.STEP_2.ordinal) {
                    gameStepView?.showStep(newStep)
                    showCpResults()
                } else {
                    showCpContent()
                }
                step = newStep
            }
            else -> {

            }
        }
        LivingLog.logWarn("meet-room", "end---mStep:$step, step:$newStep")
    }

    /**
     * 更新每个人的step状态
     */
    private fun updateLinkStep(newStep: Int) {
        (0..6).forEach {
            // Includes the host position 0, unlike the 1..6 view refresh loops.
            linkViewDataMap[it]?.step = newStep
        }
    }

    /**
     * 是否接收到邀请
     */
    fun isAccepted() = watchStatus == LinkWatchStatus.ACCEPT

    /**
     * 是否正在申请
     */
    fun isApplying() = watchStatus == LinkWatchStatus.APPLY

    /**
     * 是否连接成功
     */
    fun isConnected() = watchStatus == LinkWatchStatus.CONNECT

    /**
     * 重置状态
     */
    fun resetWatchStatus() {
        // Returns to IDLE without stopping any stream or touching the timers.
        setWatchStatus(LinkWatchStatus.IDLE)
        refreshGameButton()
    }

    /**
     * 开始推流
     */
    private fun startPublish(seat: Int, stream: String, turnCameraOff: Boolean) {
        // Returns silently when there is no matchmaker uid; that uid must be a numeric string,
        // since toInt throws otherwise, and the listener is told the link started before
        // publishing begins.
        val matchmakerId = liveInfo?.matchmaker_info?.uid ?: return
        linkWatchListener.onLinkStart()
        val roomInfo = TXRoomInfo(UserUtils.getUid(), matchmakerId.toInt(), stream, UserUtils.getTimSign(), 20, TXVideoConfig.MULTI_CONFIG, false)
        txLiveCloudEngine.startPublish(roomInfo)
    }

    /**
     * 展示用户卡片
     */
    private fun showUserCard(userInfoBean: UserInfoBean) {
        linkWatchListener.onLinkUserChanged(userInfoBean)
        EventManager.reportEventValue("present_icon_click", "livingroom_video_user_middle")
    }

    /**
     * 处理表情
     */
    fun showEmotion(emotionMsg: MsgEmotionBean) {
        // Invalid emotions and senders without a seat are ignored; seat 0 goes to the host view,
        // and all other seats go to the content view.
        if (emotionMsg.isValid()) {
            emotionMsg.operate_by?.uid?.let { uid ->
                uidSeatMap[uid]?.let { seat ->
                    if (seat == 0) {
                        hostView?.showEmotion(emotionMsg)
                    } else {
                        contentView?.showEmotion(seat, emotionMsg)
                    }
                }
            }
        }
    }

    /**
     * 申请上麦再次触发
     */
    fun republishStream() {
        // Resumes pushing the accepted stream, using the user's own mute state as the no-camera
        // flag; it does nothing before an accept.
        if (viewModel.isLinkAccepted) {
            viewModel.linkStreamValue.value?.forward_sn?.let {
                val noCamera = viewModel.observableMuteState.value ?: false
                txLiveCloudEngine.startStream(it, noCamera, true)
            }
        }
    }

    fun stopPush() {
        if (viewModel.isLinkAccepted) {
            viewModel.linkStreamValue.value?.seat_id
            txLiveCloudEngine.stopStream()
        }
    }

    /**
     * 停止推流
     */
    fun stopLinkStream() {
        // Publishing always stops, but the view model's link is cleared only while connected.
        viewModel.linkStreamValue.value?.seat_id
        txLiveCloudEngine.stopPublish()
        if (isConnected()) {
            viewModel.clearLink()
        }
    }

    /**
     * 释放连麦设置
     */
    fun releaseLink() {
        // Frees all seven slots and clears the maps, then ends the duration tracking; watchStatus
        // is not changed here.
        linkViewDataMap.forEach { (position, viewData) ->
            viewData.seat?.let {
                disconnectSeat(it)
            }
            linkViews[position].releaseVideoView()
            viewData.releaseSeat()
            updateContentSeat(viewData)
        }
        uidSeatMap.clear()
        linkViewDataList.clear()
        onLinkEnd()
    }

    fun forceStopPublish() {
        LogManager.getInstance().log("MeetRoomLinkWatchManger", "force stopPublish")
        txLiveCloudEngine.stopPublish()
    }

    /**
     * 切换自己的静音状态
     */
    fun toggleMute() {
        // Sends the opposite of the current muted flag, with null counting as not muted; for
        // example, muted=false or null sends true.
        linkSeat?.let {
            val isUnmuted = !(it.muted ?: false)
            viewModel.muteLinkSeat(it, isUnmuted)
        }
    }

    private fun isValidSeat(position: Int): Boolean {
        return position in 0..6
    }

    private fun isSelfSeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, userId)
    }

    private fun removeLinkTimers() {
        handler.removeMessages(100001)
        handler.removeMessages(100002)
        handler.removeMessages(100003)
    }

    private fun reportLinkDuration() {
        // Duration in whole seconds; for example, 125,400 ms after connecting, the value sent is
        // "125".
        if (linkStartTime > 0) {
            val duration = ((SystemClock.elapsedRealtime() - linkStartTime) / 1000).toString()
            trackLigatureTime(duration, (liveInfo?.live_type ?: 0).toString(), viewModel.liveInfo.value)
        }
    }

    private fun startLinkTimers() {
        handler.sendEmptyMessageDelayed(100001, 60 * 1000L)
        handler.sendEmptyMessageDelayed(100002, 60 * 3 * 1000L)
        handler.sendEmptyMessageDelayed(100003, 60 * 5 * 1000L)
    }

    fun endLink() {
        // While connected it stops publishing and clears the link; in every case it then returns
        // to IDLE.
        if (isConnected()) {
            viewModel.linkStreamValue.value?.seat_id
            txLiveCloudEngine.stopPublish()
            viewModel.clearLink()
        }
        setWatchStatus(LinkWatchStatus.IDLE)
        refreshGameButton()
    }

    private fun buildApplyingText(): String {
        // Chooses one of two titles for the matchmaker from isMale, using the second title when
        // there is no matchmaker info.
        val tag = if (viewModel.liveInfo.value?.matchmaker_info?.isMale() == true) "月老" else "红娘"
        return "已申请 等待${tag}同意"
    }

    fun getLinkListener(): MeetRoomLinkWatchListener {
        return linkWatchListener
    }

    /**
     * Auto-link invites, and invites that arrive while an apply is pending, go straight to the
     * accept checks; any other invite replaces the current confirm dialog and is removed from
     * InviteRecordManager's filtered invites.
     */
    fun onLinkInvite(linkInviteBean: MsgLinkInviteBean) {
        activityRef.get()?.let { activity ->
            if (linkInviteBean.autoLink == true) {
                checkAcceptPermission(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
            } else {
                if (isApplying()) {
                    checkAcceptPermission(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
                } else {
                    if (linkConfirmDialog?.isShowing == true) {
                        linkConfirmDialog?.dismiss()
                    }
                    linkConfirmDialog = ProomDialogLinkConfirm(
                            activity,
                            object : ConfirmDialogListener {
                                override fun onConfirm() {
                                    checkAcceptPermission(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
                                }

                                override fun onCancel() {
                                }
                            }
                    ).also {
                        it.bindInvite(linkInviteBean, 0, viewModel.getSourceTag())
                        it.show()
                    }
                    InviteRecordManager.removeFilteredInvite(linkInviteBean)
                }
            }
        }
    }

    private fun requestPermissionForApply(activity: Activity, position: Int?, noCamera: Boolean) {
        // With camera permission granted, an unverified user sees the real-name dialog and no
        // apply is sent; otherwise the apply goes out with the given seat. A denial does nothing.
        PermissionManager().requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname && !UserUtils.isNameVerified()) {
                    showRealNameDialog(activity)
                } else {
                    viewModel.requestApply(position, noCamera)
                }
            }

            override fun onDenied() {
            }
        })
    }

    fun checkAcceptPermission(activity: Activity, bean: MsgLinkInviteBean, noCamera: Boolean) {
        // Uses the same mystery-mode gate as applyForLink, continuing only after closeMystery
        // succeeds.
        if (UserManager.isMystery()) {
            CustomDialogNew(activity).apply {
                setTitleText(StringUtils.getString(R.string.mystery_tip_title))
                setMessageText(StringUtils.getString(R.string.mystery_tip_link))
                setDismissListener(object : CustomDialogNew.DismissListener {
                    override fun onConfirm() {
                        UserService().closeMystery {
                            if (it) {
                                requestAcceptPermission(activity, bean, noCamera)
                            }
                        }
                    }

                    override fun onDismiss(obj: Any?) {
                    }

                    override fun onCancel() {
                    }
                })
            }.show()
        } else {
            requestAcceptPermission(activity, bean, noCamera)
        }
    }

    /**
     * 申请接收邀请需要权限检测
     */
    fun requestAcceptPermission(activity: Activity, bean: MsgLinkInviteBean, noCamera: Boolean) {
        // The same sendLinkAccept call with a true flag is sent both when permission is denied and
        // when real-name verification is required but missing; only a granted permission with
        // real-name requirements met calls acceptLinkInvite.
        PermissionManager().requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname && !UserUtils.isNameVerified()) {
                    sendAcceptLinkInvite(bean)
                    showRealNameDialog(activity)
                } else {
                    viewModel.acceptLinkInvite(bean.live_id, bean.ticket_id, noCamera)
                }
            }

            override fun onDenied() {
                sendAcceptLinkInvite(bean)
            }
        })
    }

    fun sendAcceptLinkInvite(bean: MsgLinkInviteBean) {
        viewModel.sendLinkAccept(bean.live_id, bean.ticket_id, true)
    }

    /*
     * 实名认证
     */
    private fun showRealNameDialog(activity: Activity) {
        // Both listener callbacks are empty, so the dialog only shows its title, text and button
        // label.
        val dialog = ConfirmDialog(activity, object : ConfirmDialogListener {
            override fun onConfirm() {
            }

            override fun onCancel() {
            }
        }).apply {
            setTitleText("实名认证提示")
            setContentText("需要先进行实名认证才可以\n上麦聊天哦~")
            setSureText("去认证")
        }
        dialog.show()
    }

    override fun onLinkUserClick(userInfoBean: UserInfoBean) {
        EventManager.reportEventFrom("video_honouredguest_minicard_click", "遇见房")
        linkWatchListener.onLinkUserConnected(userInfoBean)
    }

    override fun onSeatKick(position: Int) {
        // Kicks the seat at that position only if it is occupied.
        linkViewDataMap[position]?.let {
            (it.seat)?.let {
                viewModel.kickSeat(it)
            }
        }
    }

    override fun onSeatClick(position: Int) {
        // Tapping the user's own seat toggles mute, tapping another user's seat opens their card,
        // and an empty seat does nothing.
        linkViewDataMap[position]?.let { viewData ->
            if (viewData.seat != null) {
                if (TextUtils.equals(viewData.seat?.user_info?.uid, userId)) {
                    EventManager.reportEventValue("silence_change_button_click", "遇见房头像")
                    toggleMute()
                } else {
                    viewData.seat?.user_info?.let {
                        it.toInfoBean()?.let { user -> showUserCard(user) }
                    }
                }
            }
        }
    }

    override fun onSeatLock(position: Int) {
        // handle records whether an online user was found; only if none was found is the offline
        // guest listed at that position shown, and never the current user.
        var handle = false
        linkViewDataMap[position]?.seat?.user_info?.toInfoBean()?.let { user ->
            handle = true
            if (!TextUtils.equals(user.uid, userId)) {
                showUserCard(user)
            } else {
                EventManager.reportEventValue("silence_change_button_click", "遇见房头像")
                toggleMute()
            }
        }
        if (!handle) {
            viewModel.liveInfo.value?.match_info?.offline?.forEach {
                if (position == it.seat_id && !TextUtils.equals(it.guest_info.uid, userId)) {
                    showUserCard(it.guest_info.toUserInfoBean())
                }
            }
        }
    }

    override fun onSeatMute(position: Int) {
        // Tapping a seat while idle applies for that exact seat; while applying it only shows the
        // pending toast, and other statuses do nothing.
        when (watchStatus) {
            LinkWatchStatus.IDLE -> {
                applyForLink(position)
                reportLigatureApply("遇见房空麦位", viewModel.getSourceTag())
                linkWatchListener.onLinkClosed()
            }
            LinkWatchStatus.APPLY -> {
                ToastUtils.showShortToast(AppEnv.getContext(), buildApplyingText())
            }
            else -> {
            }
        }
    }

}
