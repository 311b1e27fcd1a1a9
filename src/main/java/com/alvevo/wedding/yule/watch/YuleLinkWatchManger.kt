/*
 * Runs the viewer side of a multi-seat link room. It tracks the local link state (IDLE, APPLY,
 * ACCEPT, CONNECT), draws the seat views and chooses how each seated user's stream is played. Data
 * comes in through YuleWatchViewModel LiveData observers registered in init. Seat lists from
 * liveInfoData and observableLinkSync go through updateSeats, while apply, accept, cancel, connect
 * and disconnect results move the state through setStatus. Each status write is echoed to
 * linkStatusData, whose observer replays every seat so playback switches between RTC while CONNECT
 * and CDN otherwise. TXLiveCloudEngine publishes and plays the streams, a WeakHandler fires 1, 3
 * and 5 minute tracking events after a connect, and dialogs gate applying and accepting on
 * permission, real-name and balance checks.
 */
package com.alvevo.wedding.yule.watch

import android.app.Activity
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
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.proom.live.ui.ProomLinkView
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.reportLigatureSuccess
import com.alvevo.wedding.watch.trackLigatureTime
import com.alvevo.wedding.watch.trackLiveEvent
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.ui.DialogLinkConfirm
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.alvevo.wedding.yule.live.ui.YuleLinkView
import com.alvevo.wedding.yule.live.ui.YuleLinkViewListener
import com.alvevo.wedding.yule.watch.model.YuleWatchViewModel
import com.alvevo.wedding.yule.watch.ui.YuleWatchLinkView
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * rootView must hold every view id looked up below, and its context must be a FragmentActivity,
 * because init and activityRef cast it. The class is the listener for the seat views, the handler
 * and the engine callbacks at once.
 */
class YuleLinkWatchManger(
    private val rootView: View,
    private val txLiveCloudEngine: TXLiveCloudEngine,
    val linkWatchListener: YuleLinkWatchListener
) : YuleLinkViewListener, WeakHandler.IHandler, TRTCCallback, TCloudListener {

    /**
     * Message codes for the link-duration tracking events. scheduleLinkTimers posts them,
     * removeLinkTimers cancels them and handleMessage turns each one into a single tracking call.
     */
    companion object {
        private const val MSG_LINK_TIME_1MIN = 100001
        private const val MSG_LINK_TIME_3MIN = 100002
        private const val MSG_LINK_TIME_5MIN = 100003
    }

    /**
     * Messages posted here are delivered back to handleMessage on this object.
     */
    private val handler = WeakHandler(this)
    private val linkView: YuleWatchLinkView = rootView.findViewById(R.id.watch_link_view)
    /**
     * Indexed by seat_id. init fills it with seven views, so indexes 0 to 6 exist, and every
     * linkViews[seatId] lookup depends on that range.
     */
    private val linkViews = mutableListOf<YuleLinkView>()
    /**
     * Assigned only inside setStatus, which keeps linkStatusData and the global linking flag in
     * step with it.
     */
    private var status = LinkWatchStatus.IDLE
    private var liveInfo: LiveInfoBean? = null
    /**
     * Non-host seats from the last updateSeats, keyed by seat_id. The host seat (list index 0) is
     * held in hostSeat instead.
     */
    private val seatMap = hashMapOf<Int, LinkSeat>()
    /**
     * Maps a seated uid to its view for the voice animations. It is cleared and rebuilt on every
     * updateSeats.
     */
    private val uidViewMap = hashMapOf<String, YuleLinkView>()
    private var hostSeat: LinkSeat? = null
    /**
     * Set when applySeat or updateSeatView meets a seat whose uid equals myUid. toggleMute and
     * toggleCamera do nothing while it is null, and updateSeats clears it only when it receives a
     * null list.
     */
    private var mySeat: LinkSeat? = null
    private var pendingSeatId: Int? = null

    /**
     * Read once at construction. acceptLinkInvite and showApplyLinkDialog instead call
     * isPayingUser again at the time of use.
     */
    private val vipUser: Boolean = UserManager.instance.isPayingUser()
    private val myUid = UserUtils.getUid()
    /**
     * -100 marks "not connected". reportWatchTime reports only when the value is positive, and the
     * connect observer sets it to elapsedRealtime.
     */
    private var connectTime: Long = -100L
    /**
     * Dialogs and permission requests use activityRef.get() and return quietly once the activity
     * has been collected.
     */
    private val activityRef = WeakReference(rootView.context as FragmentActivity)
    /**
     * At most one invite confirmation is kept. handleLinkInvite dismisses a showing one before
     * building a new one.
     */
    private var linkConfirmDialog: DialogLinkConfirm? = null

    private val applyButton = rootView.findViewById<View>(R.id.watch_link_apply)
    private val applyTextView = rootView.findViewById<TextView>(R.id.watch_link_apply_text)
    private val applyDescView = rootView.findViewById<TextView>(R.id.watch_link_apply_desc)

    /**
     * Scoped to the fragment when the listener is a YuleWatchFragment, otherwise to the listener
     * as an activity. Any other listener type makes the cast throw at construction.
     */
    private val viewModel: YuleWatchViewModel = if (linkWatchListener is YuleWatchFragment) {
        ViewModelProviders.of(linkWatchListener).get(YuleWatchViewModel::class.java)
    } else {
        ViewModelProviders.of(linkWatchListener as FragmentActivity).get(YuleWatchViewModel::class.java)
    }

    private fun getApplyingTip(): String {
        return "已申请 等待主播同意"
    }

    /**
     * Shows the free card count when count is positive, otherwise the normal link price. For
     * example, count 2 shows the card text with x2, and count 0 shows the price from
     * GlobalConfigService.
     */
    private fun updateFreeCardText(count: Int) {
        if (count > 0) {
            applyDescView?.text = "上麦卡x$count"
        } else {
            applyDescView?.text = "喜糖x${GlobalConfigService.normalLinkPrice}"
        }
    }

    /**
     * The engine listener and the views are wired before any observer is registered, because
     * LiveData observers that already hold a value fire as soon as they are added.
     */
    init {
        linkViews.add(rootView.findViewById(R.id.yule_link_one))
        linkViews.add(rootView.findViewById(R.id.yule_link_two))
        linkViews.add(rootView.findViewById(R.id.yule_link_three))
        linkViews.add(rootView.findViewById(R.id.yule_link_four))
        linkViews.add(rootView.findViewById(R.id.yule_link_five))
        linkViews.add(rootView.findViewById(R.id.yule_link_six))
        linkViews.add(rootView.findViewById(R.id.yule_link_seven))

        // Engine callbacks such as onEnterRoom and the volume reports are routed here.
        txLiveCloudEngine.listener = this

        // The seat area is the shorter screen side minus 16dp. For example, a 1080 px side at a
        // density of 3 gives 1080 - 48 = 1032 px.
        linkView.layoutParams.height = DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(16f)

        linkView.setListener(this)

        // Only views 1 to 6 are set up as seats. The view at index 0 is not set up here.
        for (i in 1..6) {
            linkViews[i].setup(false, i, this)
            linkViews[i].setEmptyStatus(ProomLinkView.EmptyStatus.EMPTY_WATCH.ordinal)
        }

        // Clips the host video container to an 8dp rounded outline.
        val outlineView: ViewGroup = rootView.findViewById(R.id.stream_host_view_outline)
        val outlineRadius = DisplayUtils.dpToPx(8f).toFloat()
        outlineView.outlineProvider = TextureVideoViewOutlineProvider(outlineRadius)
        outlineView.clipToOutline = true

        applyButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The action depends on the current status. ACCEPT and any other status do nothing
                // here, but onRefresh below still runs after every branch.
                when (status) {
                    LinkWatchStatus.IDLE -> {
                        // Applying is started only while the listener reports the user is
                        // watching.
                        if (linkWatchListener.isWatching()) {
                            applyLink(null)
                        }
                    }

                    LinkWatchStatus.APPLY -> {
                        ToastUtils.showShortToast(AppEnv.getContext(), getApplyingTip())
                    }

                    LinkWatchStatus.CONNECT -> {
                        linkWatchListener.onRetry()
                    }

                    else -> {}
                }
                linkWatchListener.onRefresh()
            }
        })

        // Observers are bound to the activity's lifecycle even when the view model is scoped to
        // the fragment.
        val owner = (rootView.context as FragmentActivity)
        refreshApplyButton()
        // Keeps liveInfo for enterLinkRoom (host uid) and reportWatchTime (live_type), then
        // redraws the seats and passes the seats and host uid on to the view model.
        viewModel.liveInfoData.observe(owner, Observer { bean ->
            this.liveInfo = bean
            updateSeats(bean.seats)
            viewModel.onSeatsChanged(bean.seats)
            bean.matchmaker_info?.let {
                it.uid?.let { uid ->
                    viewModel.onHostUidsChanged(arrayListOf(uid))
                }
            }

        })
        // Sync messages carry only seats, so liveInfo is not replaced here.
        viewModel.observableLinkSync.observe(owner, Observer { bean ->
            updateSeats(bean.seats)
        })

        // Non-paying users never show a price, so the card count is shown only to paying users.
        viewModel.freecardNumber.observe(owner, Observer { count ->
            if (vipUser) {
                updateFreeCardText(count)
            }
        })
        // Fires on every setStatus. It replays each non-host seat and the host so that the RTC or
        // CDN choice follows the new status.
        viewModel.linkStatusData.observe(owner, Observer { bean ->
            if (bean != null) {
                seatMap.forEach { entry ->
                    val seat = entry.value
                    applySeat(seat, seat.seat_id)
                }
                resumeHostStream()
            }
        })
        // The link-service observers are registered after the seat observers above.
        observeLinkService(owner)
        viewModel.observableContributions.observe(owner, Observer { bean ->
            updateContribution(bean)
        })
    }


    /**
     * Unlike stopLink, this neither stops publishing nor stops the link timers.
     */
    fun resetToIdle() {
        setStatus(LinkWatchStatus.IDLE)
        refreshApplyButton()
    }

    /**
     * Stops publishing without any status or timer change. stopLink and stopLinkStream also clear
     * the seat view and notify the server.
     */
    fun stopPublish() {
        LogManager.getInstance().log("ProomLinkWatchManger", "force stopPublish")
        txLiveCloudEngine.stopPublish()
    }

    private fun observeLinkService(owner: FragmentActivity) {
        // Failures are ignored. On success the ticket is stored and the state becomes APPLY.
        viewModel.observableLinkApply.observe(owner, Observer { either ->
            either.either(
                { Unit }
            ) {
                setStatus(LinkWatchStatus.APPLY)
                viewModel.observableLinkTicket.value = it
                ToastUtils.showShortToast(AppEnv.getContext(), "已申请 等待同意")
                refreshApplyButton()
                Unit
            }
        })

        // On failure a coded error shows the server message, any other error shows the network
        // error text, and the state falls back to IDLE.
        viewModel.observableLinkAccept.observe(owner, Observer { either ->
            either.either(
                {
                    if (it is Failure.FailureCodeMsg) {
                        LivingLog.logInfo(
                            "LinkWatchManager",
                            "---observableLinkAccept--- errcode:${it.code},errmsg:${it.message}"
                        )
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                    } else {
                        LivingLog.logInfo("LinkWatchManager", "---observableLinkAccept--- errmsg:$it")
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString(R.string.network_error)
                        )
                    }
                    setStatus(LinkWatchStatus.IDLE)
                    refreshApplyButton()
                    Unit
                }
            ) { streamBean ->
                if (streamBean.forward_sn != null) {
                    setStatus(LinkWatchStatus.ACCEPT)
                    viewModel.observableLinkStream.value = streamBean
                    val ticket = viewModel.linkInvite
                    // A missing invite or is_voice counts as a video link here. handleLinkInvite
                    // uses true as the default instead.
                    val isVoice = ticket?.is_voice ?: false
                    enterLinkRoom(streamBean.seat_id, streamBean.forward_sn, !isVoice)
                }
                // Auto-accepted invites get no success toast.
                if (!viewModel.isAutoLink()) {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        "接受邀请成功"
                    )
                }
                Unit
            }
        })

        // Failures are ignored. On success the local state returns to IDLE.
        viewModel.observableLinkCancel.observe(owner, Observer { either ->
            either.either(
                { Unit }
            ) {
                setStatus(LinkWatchStatus.IDLE)
                refreshApplyButton()
                Unit
            }
        })
        // Order matters. CONNECT is set first so that the seat replay, and the updateSeats
        // triggered by the liveInfoData write below, both use RTC playback.
        viewModel.observableLinkConnect.observe(owner, Observer { either ->
            either.either(
                { Unit }
            ) {
                // connectTime starts the duration that reportWatchTime later measures.
                setStatus(LinkWatchStatus.CONNECT)
                connectTime = SystemClock.elapsedRealtime()
                refreshApplyButton()
                viewModel.liveInfoData.value = it
                it.getMyLinkId()?.let { linkId ->
                    viewModel.linkIdBean.value = LinkIdBean(it.live_id, linkId)
                }
                // Pending timers are removed before new ones are posted, so a repeated connect
                // restarts the 1, 3 and 5 minute events instead of queueing a second set.
                removeLinkTimers()
                scheduleLinkTimers()
                // tracker msg
                reportLigatureSuccess(
                    it.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                    it.live_id,
                    it.matchmaker_info?.uid
                )
                Unit
            }
        })

        // The timer is stopped before the status changes, so the duration is reported while
        // connectTime still holds the connect moment.
        viewModel.observableLinkDisconnect.observe(owner, Observer { either ->
            either.either(
                { Unit }
            ) {
                stopLinkTimer()
                setStatus(LinkWatchStatus.IDLE)
                refreshApplyButton()
                Unit
            }
        })

        viewModel.observableLinkStop.observe(owner, Observer { })

    }

    /**
     * The field is assigned before linkStatusData is written because LiveData hands setValue
     * to active observers at once. The status observer in init then replays every seat and reads
     * status to choose RTC or CDN playback. The global linking flag is true only in CONNECT.
     */
    private fun setStatus(newStatus: LinkWatchStatus) {
        status = newStatus
        viewModel.linkStatusData.value = newStatus
        ActivityConstants.setLinking(newStatus == LinkWatchStatus.CONNECT)
    }

    /**
     * Nothing happens unless liveInfo holds a host uid, and that uid must parse as an Int.
     * onLinkEnd and showLinked run before forwardSn is checked, so they happen even when a null
     * forwardSn skips startPublish.
     */
    private fun enterLinkRoom(seatId: Int, forwardSn: String?, withVideo: Boolean) {
        liveInfo?.matchmaker_info?.uid?.let { uid ->
            linkWatchListener.onLinkEnd()
            linkViews[seatId].showLinked()
            val userId = UserUtils.getUid()
            val roomInfo = TXRoomInfo(
                userId,
                uid.toInt(),
                forwardSn ?: return@let,
                UserUtils.getTimSign(),
                20,
                TXVideoConfig.MULTI_CONFIG,
                false
            )
            txLiveCloudEngine.startPublish(roomInfo)
        }
    }

    /**
     * Rejects the ticket on the server, passing true as the third argument.
     */
    fun declineLinkInvite(bean: MsgLinkInviteBean) {
        viewModel.rejectInvite(bean.live_id, bean.ticket_id, true)
    }

    /**
     * A paying user with no free cards needs a cached balance of at least normalLinkPrice. For
     * example, with a price of 10, a balance of 6 and 0 cards, the invite is declined, a toast
     * shows and the half-screen recharge page opens. Non-paying users accept at once.
     */
    private fun acceptLinkInvite(
        activity: Activity,
        bean: MsgLinkInviteBean,
        isVoice: Boolean
    ) {
        if (UserManager.instance.isPayingUser()) {
            val count = viewModel.freecardNumber.value ?: 0
            if (count <= 0 && BalanceService.getCachedBalance() < GlobalConfigService.normalLinkPrice) {
                declineLinkInvite(bean)
                ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                val title = com.bralefen.utils.StringUtils.getString(R.string.recharge_title_normal_link)
                HalfRechargeActivity.startFromContext(
                    activity,
                    "invest_apply_for_ligature",
                    title
                )
                EventManager.reportEventValue("invest_money_evnet_click","上麦弹窗")
            } else {
                viewModel.acceptInvite(bean.live_id, bean.ticket_id, isVoice)
            }
        } else {
            viewModel.acceptInvite(bean.live_id, bean.ticket_id, isVoice)
        }

    }

    /**
     * Auto-link invites and invites that arrive while an application is pending skip the confirm
     * dialog and go straight into the permission and real-name chain, treating a missing is_voice
     * as voice.
     */
    fun handleLinkInvite(linkInviteBean: MsgLinkInviteBean) {
        val context = activityRef.get() ?: return
        if (linkInviteBean.autoLink == true) {
            checkAcceptPermission(context, linkInviteBean, linkInviteBean.is_voice ?: true)
            return
        }
        if (isApplying()) {
            checkAcceptPermission(context, linkInviteBean, linkInviteBean.is_voice ?: true)
            return
        }
        // Replaces any showing confirmation, so only the newest invite is on screen.
        if (linkConfirmDialog?.isShowing == true) {
            linkConfirmDialog?.dismiss()
        }
        linkConfirmDialog = DialogLinkConfirm(context, LinkInviteConfirmListener(context, this, linkInviteBean))
        val coupons = viewModel.freecardNumber.value ?: 0
        linkConfirmDialog?.bindInvite(linkInviteBean, coupons, viewModel.liveId)
        linkConfirmDialog?.show()
        // The invite is dropped from the filtered records once its dialog is shown.
        InviteRecordManager.removeFilteredInvite(linkInviteBean)
    }

    /**
     * Needs the camera permission. Without it, or when real-name is required and the user is not
     * verified, the invite is declined. Otherwise acceptLinkInvite runs the balance check.
     */
    fun requestInviteLink(
        activity: Activity,
        bean: MsgLinkInviteBean,
        isVoice: Boolean
    ) {
        PermissionManager().requestCameraPermission(
            activity,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onGranted() {
                    if (GlobalConfigService.isLinkRealname && !UserUtils.isNameVerified()) {
                        declineLinkInvite(bean)
                        showRealNameDialog(activity)
                    } else {
                        acceptLinkInvite(activity, bean, isVoice)
                    }
                }

                override fun onDenied() {
                    declineLinkInvite(bean)
                }
            })
    }


    /**
     * Hands the tapped user to the listener and reports the click event.
     */
    private fun presentGift(bean: UserInfoBean) {
        linkWatchListener.onUserChanged(bean)
        EventManager.reportEventValue("present_icon_click","livingroom_video_user_middle")
    }

    /**
     * seats[0] is the host and seats[1..] are the normal seats. copyMap starts as every seat held
     * before, and each seat_id still present removes its old entry, so the rest are released. For
     * example, held {1, 3} and a new list [host, seat1, seat2] releases seat 3. A null list blanks
     * the views and forgets every seat without stopping playback. An empty list leaves the host
     * unchanged but releases all held seats.
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        uidViewMap.clear()
        if (seats == null) {
            //清空座位
            for (i in 0..6) {
                updateSeatView(null, i)
            }
            mySeat = null
            hostSeat = null
            seatMap.clear()
            return
        }
        // Snapshot of the previous seats, taken before seatMap is overwritten below.
        val copyMap = arrayListOf<LinkSeat>()
        copyMap.addAll(seatMap.values)
        val size = seats.size
        if (size > 0) {
            for (i in 1 until size) {
                val seat = seats[i]
                val seatId = seat.seat_id
                updateSeatView(seat, seatId)
                if (seatMap.containsKey(seatId)) {
                    seatMap[seatId]?.let {
                        copyMap.remove(it)
                    }
                }
                seatMap[seatId] = seat

                // Only seat ids 0 to 6 have a view, so only they take part in the voice
                // animations.
                if (seatId > -1 && seatId < 7) {
                    seats[i].user_info?.uid?.let { uid ->
                        uidViewMap[uid] = linkViews[seatId]
                    }
                }
            }

            // The host is handled after the other seats and is drawn in the large linkView, not in
            // linkViews.
            setHostSeat(seats[0])
            linkView.updateLinkSeat(seats[0], myUid)

        }
        for (seat in copyMap) {
            seatMap.remove(seat.seat_id)
            releaseSeat(seat)
        }
    }

    /**
     * Stops RTC by uid while CONNECT and CDN by stream otherwise, matching how setHostSeat started
     * the playback.
     */
    private fun releaseHostSeat(seat: LinkSeat) {
        if (status == LinkWatchStatus.CONNECT) {
            seat.user_info?.uid?.let {
                txLiveCloudEngine.stopPlayRTC(it)
            }
        } else {
            seat.stream?.let {
                txLiveCloudEngine.stopPlay(it, this)
            }
        }
        linkView.clearLink()
    }

    /**
     * Uses the same RTC or CDN choice as releaseHostSeat. Only a seat_id of 0..6 has a view to
     * release.
     * If the released seat was mine, the local link state returns to IDLE.
     */
    private fun releaseSeat(seat: LinkSeat) {
        if (status == LinkWatchStatus.CONNECT) {
            seat.user_info?.uid?.let {
                txLiveCloudEngine.stopPlayRTC(it)
            }
        } else {
            seat.stream?.let {
                txLiveCloudEngine.stopPlay(it, this)
            }
        }

        linkViews.getOrNull(seat.seat_id)?.releaseSeat()

        if (TextUtils.equals(seat.user_info?.uid, myUid)) {
            setStatus(LinkWatchStatus.IDLE)
            refreshApplyButton()
        }
    }

    /**
     * Starts host playback in linkView's video view using the seat's muted and camera_off flags.
     * RTC is used while CONNECT. CDN is used otherwise and needs both a stream and a uid. Unlike
     * resumeHostStream, it does not stop the other playback path first.
     */
    private fun setHostSeat(seat: LinkSeat?) {
        hostSeat = seat
        seat?.let {
            val stream = seat.stream
            if (status == LinkWatchStatus.CONNECT) {
                seat.user_info?.uid?.let {
                    txLiveCloudEngine.startPlayRTC(it, linkView.getVideoView())
                    txLiveCloudEngine.onRemoteVideo(it, seat.muted ?: false)
                    txLiveCloudEngine.onRemoteAudio(it, seat.camera_off ?: false)
                }
            } else {
                stream?.let {
                    seat.user_info?.uid?.let { uid ->
                        txLiveCloudEngine.startPlayCDN(uid, stream, seat.muted ?: false, linkView.getVideoView(), false, this)
                    }
                }

            }
        }
    }

    /**
     * Called after each status change. It stops the path that is not wanted before starting the
     * other, so moving into or out of CONNECT does not leave CDN and RTC playing the host at the
     * same time.
     */
    private fun resumeHostStream() {
        hostSeat?.let { seat ->
            val stream = seat.stream
            if (status == LinkWatchStatus.CONNECT) {
                seat.user_info?.uid?.let {
                    stream?.let {
                        txLiveCloudEngine.stopPlay(stream, this)
                    }
                    txLiveCloudEngine.startPlayRTC(it, linkView.getVideoView())
                    txLiveCloudEngine.onRemoteVideo(it, seat.muted ?: false)
                }
            } else {
                stream?.let {
                    seat.user_info?.uid?.let { uid ->
                        txLiveCloudEngine.stopPlayRTC(uid)
                        txLiveCloudEngine.startPlayCDN(uid, stream, seat.muted ?: false, linkView.getVideoView(), false, this)
                    }
                }

            }
        }
    }

    /**
     * CONNECT and any other status leave the button as it is. isSelected is true only in IDLE.
     */
    private fun refreshApplyButton() {
        when (status) {
            LinkWatchStatus.IDLE -> {
                applyButton?.isSelected = true
                // Paying users see a price line. Other users see a free-link label with no
                // description.
                if (vipUser) {
                    applyTextView?.text = "申请上麦"
                    applyDescView.visibility = View.VISIBLE
                    applyDescView.text = "喜糖x${GlobalConfigService.normalLinkPrice}"
                } else {
                    applyTextView?.text = "免费上麦"
                    applyDescView.visibility = View.GONE
                }
                applyTextView?.alpha = 1.0f
            }

            LinkWatchStatus.APPLY -> {
                applyButton?.isSelected = false
                applyTextView?.setText(R.string.link_status_apply)
                applyTextView?.alpha = 1.0f
                applyDescView.visibility = View.GONE
            }

            LinkWatchStatus.ACCEPT -> {
                applyButton?.isSelected = false
                applyTextView?.setText(R.string.link_status_accept)
                applyDescView.visibility = View.GONE
            }

            else -> {

            }
        }
    }

    /**
     * Each code sends one tracking event with the current live type, id and info. Codes not listed
     * here are ignored.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_LINK_TIME_1MIN -> {
                trackLiveEvent(
                    "living_ligature_time_1min_event",
                    viewModel.liveType.toString(),
                    viewModel.liveId,
                    viewModel.liveInfoData.value
                )
            }

            MSG_LINK_TIME_3MIN -> {
                trackLiveEvent(
                    "living_ligature_time_3min_event",
                    viewModel.liveType.toString(),
                    viewModel.liveId,
                    viewModel.liveInfoData.value

                )
            }

            MSG_LINK_TIME_5MIN -> {
                trackLiveEvent(
                    "living_ligature_time_5min_event",
                    viewModel.liveType.toString(),
                    viewModel.liveId,
                    viewModel.liveInfoData.value
                )
            }
        }
    }

    /**
     * The delays are 60000, 180000 and 300000 ms, which is 1, 3 and 5 minutes after the connect.
     */
    private fun scheduleLinkTimers() {
        handler.sendEmptyMessageDelayed(
            MSG_LINK_TIME_1MIN,
            60000L
        )
        handler.sendEmptyMessageDelayed(
            MSG_LINK_TIME_3MIN,
            180000L
        )
        handler.sendEmptyMessageDelayed(
            MSG_LINK_TIME_5MIN,
            300000L
        )
    }

    private fun removeLinkTimers() {
        handler.removeMessages(MSG_LINK_TIME_1MIN)
        handler.removeMessages(MSG_LINK_TIME_3MIN)
        handler.removeMessages(MSG_LINK_TIME_5MIN)
    }

    /**
     * Returns a new map, so callers cannot change seatMap. The host is added under its own seat_id
     * and would replace a normal seat with the same id.
     */
    fun getAllSeats(): HashMap<Int, LinkSeat> {
        val result = HashMap<Int, LinkSeat>()
        result.putAll(seatMap)
        hostSeat?.let {
            result[it.seat_id] = it
        }
        return result
    }

    /**
     * The host uid comes first, then the seat uids in HashMap order. Null or empty uids are
     * skipped, and duplicates are not removed.
     */
    fun getLinkedUids(): List<String> {
        val result = arrayListOf<String>()
        val linkUid = hostSeat?.user_info?.uid
        if (linkUid != null && !TextUtils.isEmpty(linkUid)) {
            result.add(linkUid)
        }
        seatMap.values.forEach {
            val uid = it.user_info?.uid
            if (uid != null && !TextUtils.isEmpty(uid)) {
                result.add(uid)
            }
        }
        return result
    }

    private fun isMySeat(seat: LinkSeat): Boolean =
        TextUtils.equals(seat.user_info?.uid, myUid)

    /**
     * Reports whole seconds. For example, a connectTime of 10000 and a current time of 135500 give
     * 125500 ms, reported as "125". A missing live_type is sent as 0.
     */
    private fun reportWatchTime() {
        if (connectTime > 0) {
            val elapsed = SystemClock.elapsedRealtime() - connectTime
            val duration = (elapsed / 1000).toString()
            val type = liveInfo?.live_type ?: 0
            trackLigatureTime(duration, type.toString(), viewModel.liveInfoData.value)
        }
    }

    /**
     * Resetting connectTime means a second call does not report the same link again.
     */
    private fun stopLinkTimer() {
        LivingLog.logEvent("link-time")
        reportWatchTime()
        removeLinkTimers()
        connectTime = -100L
    }

    override fun onSeatSelected(seatId: Int) {
        onSeatLock(seatId)
    }

    /**
     * Seat 0 means the host and other ids are looked up in seatMap. An empty seat does nothing.
     */
    override fun onSeatInvite(seatId: Int) {
        val seat = if (seatId == 0) hostSeat else seatMap[seatId]
        seat?.user_info?.toInfoBean()?.let {
            linkWatchListener.onUserLeave(it)
        }
    }

    /**
     * While linking, the own seat is shown as linked and the stream restarts with the saved audio
     * and video mute states. notifyPublish runs in every case.
     */
    fun startPublish() {
        if (viewModel.isLinking()) {
            viewModel.observableLinkStream.value?.let {
                linkViews[it.seat_id].showLinked()
            }
            viewModel.observableLinkStream.value?.let { stream ->
                val streamId = stream.forward_sn ?: return@let
                val muted = viewModel.observableMuteState.value ?: false
                val mutedVideo = viewModel.observableMuteVideoState.value ?: false
                txLiveCloudEngine.startStream(streamId, muted, mutedVideo)
            }
        }

        val mutedVideo = viewModel.observableMuteVideoState.value ?: false
        txLiveCloudEngine.notifyPublish(false, mutedVideo, false)
    }

    /**
     * While linking, clears the own seat view and stops the stream. notifyPublish(true, true,
     * true) runs in every case.
     */
    fun stopLinkPublish() {
        if (viewModel.isLinking()) {
            viewModel.observableLinkStream.value?.let {
                linkViews[it.seat_id].clearLink()
            }
            txLiveCloudEngine.stopStream()
        }
        txLiveCloudEngine.notifyPublish(true, true, true)
    }

    /**
     * The engine and server are told to stop only while CONNECT. The timer is always stopped and
     * the state always returns to IDLE.
     */
    fun stopLink() {
        if (isConnected()) {
            val seatId = viewModel.observableLinkStream.value?.seat_id
            txLiveCloudEngine.stopPublish()
            viewModel.requestStopLink()
            seatId?.let {
                linkViews[it].clearLink()
            }
        }
        stopLinkTimer()
        setStatus(LinkWatchStatus.IDLE)
        refreshApplyButton()

    }

    /**
     * Tapping another user's seat opens the join flow while connected and the gift flow otherwise.
     * Tapping one's own seat calls onLinkStart, and an empty seat does nothing.
     */
    override fun onSeatLock(seatId: Int) {
        val seat = if (seatId == 0) hostSeat else seatMap[seatId]
        seat?.user_info?.toInfoBean()?.let {
            if (!TextUtils.equals(it.uid, myUid)) {
                if (isConnected()) {
                    linkWatchListener.onUserJoin(it)
                } else {
                    presentGift(it)
                }
            } else {
                linkWatchListener.onLinkStart()
            }
        }
    }

    /**
     * In IDLE, applies for the tapped seat. In APPLY, only repeats the pending tip. Other states
     * ignore the tap.
     */
    override fun onSeatLeave(seatId: Int) {
        when (status) {
            LinkWatchStatus.IDLE -> {
                applyLink(seatId)
                linkWatchListener.onRefresh()
            }

            LinkWatchStatus.APPLY -> {
                ToastUtils.showShortToast(AppEnv.getContext(), getApplyingTip())
            }
            else -> {

            }
        }
    }

    override fun onSeatMute(seatId: Int) {
        pendingSeatId = seatId
    }

    /**
     * Requests the opposite of the seat's current flag, with null counted as false. Nothing
     * happens until mySeat is set.
     */
    fun toggleMute() {
        mySeat?.let {
            viewModel.muteAudio(it, !(it.muted ?: false))
        }
    }

    fun toggleCamera() {
        mySeat?.let {
            viewModel.muteVideo(it, !(it.camera_off ?: false))
        }
    }

    /**
     * Always stops publishing, but asks the server to stop only while connected. The status is
     * left unchanged.
     */
    fun stopLinkStream() {
        val seatId = viewModel.observableLinkStream.value?.seat_id
        txLiveCloudEngine.stopPublish()
        if (isConnected()) {
            viewModel.requestStopLink()
        }
        seatId?.let {
            linkViews[it].clearLink()
        }
    }

    /**
     * releaseSeat can move the state to IDLE when one of these seats is the user's own. mySeat and
     * uidViewMap are not cleared here.
     */
    fun releaseAllSeats() {
        seatMap.values.forEach {
            releaseSeat(it)
        }
        hostSeat?.let {
            releaseHostSeat(it)
        }
        hostSeat = null
        seatMap.clear()
        stopLinkTimer()
    }

    override fun onEnterRoom() {
        viewModel.onEnterRoom()
    }

    override fun onExitRoom() {

    }

    fun isConnected(): Boolean {
        return status == LinkWatchStatus.CONNECT
    }

    fun isApplying(): Boolean {
        return status == LinkWatchStatus.APPLY
    }

    fun isAccepted(): Boolean {
        return status == LinkWatchStatus.ACCEPT
    }

    /**
     * Users for whom isMystery is true must confirm a dialog first, and cancelling it ends the
     * flow. Everyone else goes straight to the permission step.
     */
    fun applyLink(seatId: Int?) {
        if (UserManager.instance.isMystery()) {
            val activity = activityRef.get() ?: return
            val title = StringUtils.getString(R.string.proom_link_real_name_dialog_title)
            val msg = StringUtils.getString(R.string.proom_link_real_name_dialog_msg)
            val dialog = CustomDialogNew(activity)
            dialog.setTitleText(title)
            dialog.setMessageText(msg)
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    applyLinkWithPermission(seatId)
                }

                override fun onDismiss(isSelected: Any?) {
                }

            })
            dialog.show()
        } else {
            applyLinkWithPermission(seatId)
        }
    }

    fun applyLinkWithPermission(seatId: Int?) {
        val activity = activityRef.get() ?: return
        requestApplyLink(activity, seatId, false)
    }

    /**
     * A denied permission ends the flow silently. When real-name is required and missing, the
     * real-name dialog shows instead of the apply dialog.
     */
    private fun requestApplyLink(activity: Activity, seatId: Int?, isVoice: Boolean) {
        PermissionManager().requestCameraPermission(
            activity,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onGranted() {
                    if (GlobalConfigService.isLinkRealname && !UserUtils.isNameVerified()) {
                        showRealNameDialog(activity)
                    } else {
                        showApplyLinkDialog(activity, seatId, isVoice)
                    }
                }

                override fun onDenied() {

                }
            })
    }

    private fun showApplyLinkDialog(
        activity: Activity,
        seatId: Int?,
        isVoice: Boolean
    ) {
        // decided once when the dialog is built; non-vip users always apply directly
        var useFreeCard = true
        // Paying users see either the free card text or the price. Non-paying users get a dialog
        // with no message.
        val msg = if (UserManager.instance.isPayingUser()) {
            val coupons = viewModel.freecardNumber.value ?: 0
            useFreeCard = coupons > 0
            if (useFreeCard) "本次使用上麦卡" else "${GlobalConfigService.normalLinkPrice}喜糖/次"
        } else {
            null
        }
        val callback = object : CustomDialogNew.DismissListener {

            override fun onCancel() {

            }


            // The balance is checked again on confirm, so a balance that drops while the dialog is
            // open leads to recharge instead of applying.
            override fun onConfirm() {
                if (useFreeCard) {
                    viewModel.applyLink(seatId, isVoice)
                } else if (BalanceService.getCachedBalance() >= GlobalConfigService.normalLinkPrice) {
                    viewModel.applyLink(seatId, isVoice)
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                    val title = com.bralefen.utils.StringUtils.getString(R.string.recharge_title_normal_link)
                    HalfRechargeActivity.startFromContext(
                        activity,
                        "invest_apply_for_ligature",
                        title
                    )
                    EventManager.reportEventValue("invest_money_evnet_click","直播间上麦图标")
                }
            }

            override fun onDismiss(selected: Any?) {
            }
        }
        val linkApplyDialog = CustomDialogNew(activity)
        linkApplyDialog.setTitleText("申请语音上麦")
        msg?.let { linkApplyDialog.setMessageText(it) }
        linkApplyDialog.setDismissListener(callback)
        linkApplyDialog.show()
    }

    /**
     * Both buttons do nothing, so the dialog only informs the user.
     */
    private fun showRealNameDialog(activity: Activity) {
        val dialog = ConfirmDialog(activity, object : ConfirmDialogListener {
            override fun onConfirm() {
            }

            override fun onCancel() {
            }
        })
        dialog.setTitleText("实名认证提示")
        dialog.setContentText("需要先进行实名认证才可以\n上麦聊天哦~")
        dialog.setSureText("去认证")
        dialog.show()
    }

    /**
     * Starts the talking animation for each uid whose volume is above 5 and that has a seat view.
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        userVolumes?.forEach {
            if (it.volume > 5) {
                val linkView = uidViewMap[it.userId]
                linkView?.startVoiceAnim()
            }
        }
    }

    /**
     * The same volume rule as onUserVoiceVolume, applied to one uid.
     */
    override fun onMessage(uid: String, volume: Int) {
        if (volume > 5) {
            val linkView = uidViewMap[uid]
            linkView?.startVoiceAnim()
        }
    }


    /**
     * Same gate as applyLink. isMystery users see a dialog whose listener continues the flow, and
     * everyone else goes on to requestInviteLink.
     */
    fun checkAcceptPermission(
        activity: Activity,
        linkInviteBean: MsgLinkInviteBean, isVoice: Boolean
    ) {
        if (UserManager.instance.isMystery()) {
            val dialog = CustomDialogNew(activity)
            dialog.setTitleText(StringUtils.getString(R.string.proom_link_real_name_dialog_title))
            dialog.setMessageText(StringUtils.getString(R.string.proom_link_real_name_dialog_msg))
            dialog.setDismissListener(CheckAcceptPermissionDismissListener(this, activity, linkInviteBean, isVoice))
            dialog.show()
        } else {
            requestInviteLink(activity, linkInviteBean, isVoice)
        }
    }

    override fun onCallback(code: Int, msg: String) {

    }

    override fun onError2(code: Int, msg: String?) {

    }

    override fun onNotify(code: Int, msg: String?, bundle: Bundle?) {

    }

    /**
     * Runs only when the mute state is exactly false, so a null state shows no animation.
     */
    fun highlightSeat() {
        if (viewModel.isLinking() && viewModel.observableMuteState.value == false) {
            viewModel.observableLinkStream.value?.seat_id?.let {
                linkViews[it].startVoiceAnim()
            }
        }
    }

    private fun updateContribution(bean: ContributionsBean) {
        linkView.showContributions(bean)
    }

    /**
     * 观众端也需要播放座位上的其他人
     */
    private fun applySeat(seat: LinkSeat?, seatId: Int) {
        // Only ids 1 to 6 are replayed. For other users, the path not wanted is stopped before the
        // other starts. For one's own seat, no playback starts: the mute state is mirrored, video
        // is marked muted and mySeat is recorded.
        if (seatId <= 6 && seatId >= 1 && seat != null) {
            if (!isMySeat(seat)) {
                val stream = seat.stream
                if (status == LinkWatchStatus.CONNECT) {
                    seat.user_info?.uid?.let {
                        stream?.let {
                            txLiveCloudEngine.stopPlay(stream, this)
                        }
                        txLiveCloudEngine.startPlayRTC(it, linkViews[seatId].showCloudVideo())
                        txLiveCloudEngine.onRemoteVideo(it, seat.muted ?: false)
                    }
                } else {
                    stream?.let {
                        seat.user_info?.uid?.let { uid ->
                            txLiveCloudEngine.stopPlayRTC(uid)
                            txLiveCloudEngine.startPlayCDN(uid, stream, seat.muted ?: false, linkViews[seatId].showCloudVideo(), false, this)
                        }
                    }
                }
            } else {
                viewModel.observableMuteState.value = seat.muted
                viewModel.observableMuteVideoState.value = true
                mySeat = seat
            }
        }
    }

    /**
     * Redraws the view for ids 1 to 6 and starts playback for other users without stopping an
     * earlier one. For one's own seat, the engine's audio mute follows the seat, video publishing
     * stops and mySeat is recorded.
     */
    private fun updateSeatView(seat: LinkSeat?, seatId: Int) {
        if (seatId <= 6 && seatId >= 1) {
            linkViews[seatId].updateSeat(seat, myUid)
            if (seat != null) {
                val stream = seat.stream
                if (!isMySeat(seat)) {
                    if (status == LinkWatchStatus.CONNECT) {
                        seat.user_info?.uid?.let {
                            txLiveCloudEngine.startPlayRTC(it, linkViews[seatId].showCloudVideo())
                            txLiveCloudEngine.onRemoteVideo(it, seat.muted ?: false)
                            txLiveCloudEngine.onRemoteAudio(it, true)
                        }
                    } else {
                        stream?.let {
                            seat.user_info?.uid?.let { uid ->
                                txLiveCloudEngine.startPlayCDN(uid, stream, seat.muted ?: false, linkViews[seatId].showCloudVideo(), false, this)
                            }
                        }

                    }
                } else {
                    viewModel.observableMuteState.value = seat.muted
                    viewModel.observableMuteVideoState.value = true
                    txLiveCloudEngine.setMute(seat.muted ?: false)
                    txLiveCloudEngine.stopVideoPublish(true)
                    mySeat = seat
                }
            }
        }
    }

}
