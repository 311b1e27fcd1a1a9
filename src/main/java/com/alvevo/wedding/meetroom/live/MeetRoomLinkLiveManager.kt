/*
 * Drives the seven link seats of a live meet room. It observes the activity-scoped
 * MeetRoomLiveViewModel for seat lists, game sync messages and step changes, plays or releases
 * remote video in the matching MeetRoomLinkView, and swaps the content container between a normal
 * view and a pairing view as the game step moves. Each seat update rebuilds linkDataList and
 * uidToSeatId from scratch. handleGameUpdate then writes selection, offline and pairing state into
 * the same per-seat MeetRoomLinkViewData objects kept in localLinkData. Volume callbacks and
 * emotion messages are routed through uidToSeatId to the host view for seat 0, or to the current
 * content view for seats 1 to 6.
 */
package com.alvevo.wedding.meetroom.live

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TRTCCallback
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.ui.HonoredGuestWrapperFragment
import com.alvevo.wedding.meetroom.live.model.MeetRoomCpData
import com.alvevo.wedding.meetroom.live.model.MeetRoomCpDataComparator
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameBean
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameData
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkSeatComparator
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData
import com.alvevo.wedding.meetroom.live.model.MeetRoomLiveViewModel
import com.alvevo.wedding.meetroom.live.model.MeetRoomOfflineBean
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
import com.alvevo.wedding.meetroom.live.ui.MeetRoomSettingDialog
import com.alvevo.wedding.meetroom.live.ui.MeetRoomSettingListener
import com.alvevo.wedding.meetroom.live.ui.MeetRoomSettingPrivacy
import com.alvevo.wedding.meetroom.live.ui.MeetSuccessResultListener
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.tencent.trtc.TRTCCloudDef

import java.lang.ref.WeakReference
import java.util.Collections

/**
 * 连线业务逻辑管理类
 */
class MeetRoomLinkLiveManager(private val rootView: View, private val engine: TXLiveCloudEngine): TRTCCallback,
    MeetRoomLinkViewListener {
    /**
     * Held weakly so dialogs opened later are skipped once the activity is gone; every dialog path
     * calls get() before showing anything.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(rootView.context as FragmentActivity)
    /**
     * Scoped to the activity, so other components asking the same activity for
     * MeetRoomLiveViewModel get this instance and its LiveData.
     */
    private val viewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(MeetRoomLiveViewModel::class.java)
    /**
     * List index equals seat id; the add order in init fixes which view shows seat 0 through 6,
     * and releaseSeat and updateSeats index into it by seat_id.
     */
    private val linkViews = ArrayList<MeetRoomLinkView>()   //连线视图
    private val selfUid = UserUtils.getUid()
    /**
     * One entry per seat id 0 to 6, created once in init and never removed; updates only rebind,
     * release or reset these objects, so content views keep receiving the same instances.
     */
    private val localLinkData = HashMap<Int, MeetRoomLinkViewData>()
    /**
     * Holds only the seats occupied in the latest update, in arrival order; it is cleared and
     * refilled by updateSeats and read by getSeatList, releaseAllSeats, hasEmptySeat and the
     * STEP_2 matching.
     */
    private val linkDataList = ArrayList<MeetRoomLinkViewData>()
    /**
     * Maps a user's uid to the seat they occupy; rebuilt on every seat update, so volume and
     * emotion events for users who have left find no seat and are ignored.
     */
    private val uidToSeatId = HashMap<String, Int>()
    private var selfSeat: LinkSeat? = null  //自己的连线信息

    /**
     * Stores a MeetRoomStep ordinal; changeStep reads it as the previous step before overwriting
     * it, which decides whether transition animations play.
     */
    private var currentStep = MeetRoomStep.UNDEFINED.ordinal

    private var hostView: MeetLiveHostView? = null
    private var contentContainer: FrameLayout? = null
    private var gameStepView: MeetRoomGameStepView? = null  //游戏步骤视图
    private var mvpView: MeetRoomMVPView? = null    //MVP嘉宾视图
    private var cpResultAnimView: MeetRoomCpResultAnimView? = null

    private var baseContentView: MeetRoomBaseContentView? = null //当前显示的内容视图
    private var normalContentView: MeetRoomNormalContentView? = null //普通内容视图
    private var cpContentView: MeetRoomCpContentView? = null //连麦游戏内容视图

    /**
     * Recomputed on every handleGameUpdate call; it becomes true only when two seats select each
     * other.
     */
    private var cpMatched = false

    private var liveInfo: LiveInfoBean? = null
    /**
     * Built once when the step first passes STEP_2 and then reused with only cleanup and
     * re-sorting; it is set back to null when the step drops to STEP_2 or below or when no meet or
     * offline data arrives.
     */
    private var gameData: MeetRoomGameData? = null
    private var offlineList: List<MeetRoomOfflineBean>? = null

    init {
        currentStep = MeetRoomStep.UNDEFINED.ordinal
        // Seat ids 0 to 6 match the seven views added below and the range accepted by isValidSeat.
        for (i in 0 .. 6) {
            localLinkData[i] = MeetRoomLinkViewData(i)
        }
        linkViews.add(rootView.findViewById(R.id.link_view_blue1))
        linkViews.add(rootView.findViewById(R.id.link_view_blue2))
        linkViews.add(rootView.findViewById(R.id.link_view_blue3))
        linkViews.add(rootView.findViewById(R.id.link_view_pink1))
        linkViews.add(rootView.findViewById(R.id.link_view_ping2))
        linkViews.add(rootView.findViewById(R.id.link_view_pink3))
        linkViews.add(rootView.findViewById(R.id.link_view_pink4))

        hostView = rootView.findViewById(R.id.live_meet_host_view)
        contentContainer = rootView.findViewById(R.id.contentContainer)
        gameStepView = rootView.findViewById(R.id.game_step_view)
        mvpView = rootView.findViewById(R.id.meet_room_mvp)
        cpResultAnimView = rootView.findViewById(R.id.cp_anim_result_view)

        // When the pairing animation ends, the pairing content view is attached; this is how the
        // STEP_2 to STEP_3 transition finishes.
        cpResultAnimView?.setListener(object : MeetSuccessResultListener {
            override fun onMeetSuccess() {
                //CP 成功动画结束
                showCpContent()
            }
        })
        mvpView?.setListener(object : MeetRoomMvpListener {
            override fun onUserSelected(userInfo: UserInfoBean) {
                EventManager.reportEventValue("meet_livingroom_mvp", "房主")
                viewModel.showUserCard(userInfo)
            }

        })

        //连线信息变化
        (rootView.context as FragmentActivity).run {
            // Seats are applied before the game data so linkDataList is current when
            // handleGameUpdate looks for mutual selections; setting gameStep last then triggers
            // changeStep through its own observer.
            viewModel.liveInfo.observe(this, Observer { liveInfo ->
                this@MeetRoomLinkLiveManager.liveInfo = liveInfo
                updateSeats(liveInfo.seats)
                //游戏数据
                handleGameUpdate(liveInfo.match_info)
                // A missing match_info falls back to step 0.
                viewModel.gameStep.value = liveInfo.match_info?.step ?: 0
            })

            // Sync messages carry only seats, so game state and step are left as they are.
            viewModel.linkSync.observe(this, Observer { msg ->
                updateSeats(msg.seats)
            })

            viewModel.gameStep.observe(this, Observer { step ->
                changeStep(step)
            })

            // The fresh match_info is written back into the cached liveInfo so later reads of its
            // offline list, in onSeatLock and getSeatList, see the same data as handleGameUpdate.
            viewModel.gameSync.observe(this, Observer { msg ->
                viewModel.liveInfo.value?.match_info = msg?.match_info
                //游戏数据
                handleGameUpdate(msg?.match_info)
                viewModel.gameStep.value = msg?.match_info?.step ?: 0
            })
        }
    }

    /**
     * Every call starts from empty seat bookkeeping, so the seat list passed in fully replaces the
     * previous state rather than merging with it.
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        selfSeat = null
        linkDataList.clear()
        uidToSeatId.clear()
        // With no seats at all, each of the seven entries stops its stream, drops its seat and
        // clears its video view.
        if (seats.isNullOrEmpty()) {  //当全部连麦数据清空时，移除所有视频流和视频图像
            localLinkData.forEach {
                val seatId = it.key
                it.value.run {
                    if (seat != null) {
                        releaseSeat(seat!!)
                    }
                    releaseSeat()
                    linkViews[seatId].releaseVideoView()
                    refreshLinkView(this)
                }
            }
        } else {
            // Starts as every seat and loses each seat id that appears in the update. For example,
            // seats 1 and 4 leave 0, 2, 3, 5 and 6 to be released below.
            val freeSeat = ArrayList(listOf(0, 1, 2, 3, 4, 5, 6))
            seats.forEach {
                val seatId = it.seat_id
                // Seat ids outside 0 to 6 are dropped entirely, so they never index into
                // linkViews.
                if (isValidSeat(seatId)) {
                    freeSeat.remove(seatId)
                    val uid = it.user_info?.uid
                    if (uid != null) {
                        uidToSeatId[uid] = seatId
                    }
                    // Remote seats pull the user's stream into that seat's video view; the user's
                    // own seat is not played back, but its mute flag is pushed to the engine and
                    // the view model, with null treated as unmuted.
                    if (!isSelfSeat(it)) { //其他人的麦位拉取远端流
                        uid?.run {
                            engine.startPlayRTC(this, linkViews[seatId].getVideoView())
                            engine.onRemoteVideo(this, it.muted ?: false)
                        }
                    } else {
                        selfSeat = it
                        viewModel.muted.value = it.muted
                        engine.setMute(it.muted ?: false)
                    }
                    // The shared entry for this seat gets the new seat object and is listed as
                    // occupied before its view is refreshed.
                    localLinkData[seatId]?.run {
                        linkDataList.add(this)
                        seat = it
                        refreshLinkView(this)
                    }
                }
            }
            //清除无用的播放数据和播放视图
            freeSeat.forEach {
                if (isValidSeat(it)) {
                    linkViews[it].releaseVideoView()
                    localLinkData[it]?.run {
                        if (seat != null) {
                            releaseSeat(seat!!)
                        }
                        releaseSeat()
                        refreshLinkView(this)
                    }
                }
            }
            //更新连麦匹配
            refreshGameContent()
        }
    }

    /**
     * Opens the seat settings dialog for an occupied seat. Removing a guest asks for confirmation
     * before kickSeat is called.
     */
    private fun showSeatSettingDialog(seat: LinkSeat) {
        EventManager.reportEvent("others_video_setting_up_click")
        activityRef.get()?.run {
            MeetRoomSettingDialog(this, object : MeetRoomSettingListener {
                override fun onSeatOpen(seat: LinkSeat) {
                    // Toggles the current state: a seat with muted true is sent false, and a seat
                    // with muted false or null is sent true.
                    val open = seat.muted ?: false
                    viewModel.muteSeat(seat, !open)
                }

                override fun onSeatClose(seat: LinkSeat) {
                    activityRef.get()?.run {
                        val listener = object : ConfirmDialogListener {
                            override fun onConfirm() {
                                //从连线中踢出
                                viewModel.kickSeat(seat)
                            }

                            override fun onCancel() {

                            }
                        }
                        ConfirmDialog(this, listener).apply {
                            setTitleText("将嘉宾${seat.user_info?.nickname}抱下麦，\n该用户将断开连麦")
                        }.show()
                    }
                }

            }).apply {
                bindSeat(seat, MeetRoomSettingPrivacy(true, true))
            }.show()
        }
    }

    /**
     * 谁在说话添加动画
     */
    private fun refreshSeatVideo(seatId: Int) {
        // Seat 0 animates the host view; any other seat id is handed to whichever content view is
        // currently attached.
        if (seatId == 0) {
            hostView?.playEffect()
        } else {
            baseContentView?.onStepChanged(seatId)
        }
    }

    //显示CP匹配结果内容
    private fun showCpContent() {
        // Shown from the animation end callback and from changeStep when STEP_3 is entered without
        // coming from STEP_2.
        gameStepView?.showStep(MeetRoomStep.STEP_4.ordinal)
        // The view is created lazily once and reused; it is re-attached, replacing whatever the
        // container holds, only when it is not already its child, so setLiveMode runs once per
        // attach.
        if (cpContentView == null) {
            cpContentView = MeetRoomCpContentView(rootView.context, null)
        }
        if (cpContentView?.parent != contentContainer) {
            contentContainer?.run {
                removeAllViews()
                addView(cpContentView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            }
            cpContentView?.setLiveMode(true, this)
        }
        baseContentView = cpContentView
        // Seat 0 is left out because it is drawn by the host view, not the content view.
        for (i in 1 .. 6) {
            localLinkData[i]?.run {
                baseContentView?.updateLinkView(this)
            }
        }
        gameData?.run {
            baseContentView?.showGame(this)
        }
    }

    /**
     * Covers all seven entries, including seat 0, unlike the view refresh loops that start at 1.
     */
    private fun updateLinkDataStep(step: Int) {
        // 更新所有麦位数据的步骤
        for (i in 0 .. 6) {
            localLinkData[i]?.run {
                this.step = step
            }
        }
    }

    private fun refreshGameContent() {
        if (currentStep == MeetRoomStep.STEP_3.ordinal) {
            gameData?.run {
                removeInvalidSingleData()
                baseContentView?.showGame(gameData!!)
            }
        }
    }

    /**
     * The MVP binding and the cpMatched reset happen on every update, even when match_info is
     * null.
     */
    private fun handleGameUpdate(matchInfo: MeetRoomGameBean?) {
        mvpView?.bindMvpBean(matchInfo?.mvp)
        cpMatched = false
        val step = matchInfo?.step ?: 0
        //处理CP数据
        if (matchInfo?.meet?.size ?: 0 > 0 || matchInfo?.offline?.size ?: 0 > 0) {
            matchInfo?.run {
                this.meet?.forEach {    //更新交互数据
                    localLinkData[it.seat_id]?.run {
                        // A missing selection is stored as -1, and localLinkData has no key -1, so
                        // such a seat never finds a partner.
                        seatIndex = it.selected ?: -1
                        lastActiveTime = it.value
                        joinTime = it.timestamp
                        locked = false
                        invited = false
                    }
                    if (it.seat_id == 0) {
                        // Seat 0's meet value also feeds the host income shown elsewhere.
                        viewModel.hostIncome.value = it.value
                    }
                }
                this.offline?.forEach {    //更新离线数据
                    localLinkData[it.seat_id]?.run {
                        offlineUser = it.guest_info
                    }
                }
            }
            offlineList = matchInfo?.offline

            // Steps above STEP_2 show a results list; STEP_2 and below only mark matches on the
            // seat views.
            if (step > MeetRoomStep.STEP_2.ordinal) {
                // Pairs are computed only the first time; later updates keep the existing pairs
                // and just prune and re-sort them.
                if (gameData == null) { //当游戏步骤大于2时才显示
                    val matchList = ArrayList<MeetRoomCpData>()
                    val singleList = ArrayList<MeetRoomLinkViewData>()
                    val idList = ArrayList<Int>()
                    localLinkData.forEach { data ->
                        if (data.value.position != 0 && !idList.contains(data.value.position) && (data.value.seat != null || data.value.offlineUser != null)) {
                            val pair = localLinkData[data.value.seatIndex]
                            // A pair needs mutual selection. If the entry at position 2 has
                            // seatIndex 5 and localLinkData[5] has seatIndex 2, they form one
                            // pair; both 2 and 5 go into idList, so the partner is skipped when
                            // its own position comes up.
                            if (pair != null && pair.seatIndex == data.value.position) {
                                matchList.add(MeetRoomCpData(data.value, pair))
                                idList.add(data.value.position)
                                idList.add(data.value.seatIndex)
                                cpMatched = true
                            } else if (data.value.seat != null) {
                                singleList.add(data.value)
                            }
                        }
                    }
                    Collections.sort(matchList, MeetRoomCpDataComparator())
                    gameData = MeetRoomGameData(matchList, singleList, matchInfo?.distance_desc)
                } else {
                    gameData?.removeInvalidSingleData()
                    Collections.sort(gameData!!.cpData, MeetRoomCpDataComparator())
                }
                gameData?.run {
                    this.nextText = matchInfo?.distance_desc
                    baseContentView?.showGame(this)
                }
            } else {
                // At STEP_2 or below the offline list is cleared, so isGuestOffline returns false
                // until the step passes STEP_2 again.
                offlineList = null
                gameData = null
                val idList = ArrayList<Int>()
                // Only occupied seats from linkDataList are checked here, and mutual pairs are
                // flagged invited on both entries instead of being collected into game data.
                if (step == MeetRoomStep.STEP_2.ordinal) {//是否存在匹配的数据
                    linkDataList.forEach { data ->
                        if (data.position != 0 && !idList.contains(data.position)) {
                            val pair = localLinkData[data.seatIndex]
                            if (pair != null && pair.seatIndex == data.position) {
                                localLinkData[data.seatIndex]?.invited = true
                                data.invited = true
                                idList.add(data.position)
                                idList.add(data.seatIndex)
                                cpMatched = true
                            }
                        }
                    }
                }
                localLinkData.forEach {
                    it.value.run {
                        this.step = step
                        baseContentView?.updateLinkView(this)
                    }
                }
            }
        } else {
            offlineList = null
            gameData = null
            localLinkData.forEach { data ->
                data.value.run {
                    this.step = step
                    // With no meet or offline data, every seat's game fields are reset, so no
                    // stale selection survives.
                    reset()
                    baseContentView?.updateLinkView(this)
                }
            }
        }
    }

    //release seat video
    private fun releaseSeat(seat: LinkSeat) {
        // Stops remote playback for the seat's user, if it has one, and clears that seat's video
        // view; seat_id must be within 0 to 6 to index linkViews.
        seat.user_info?.uid?.run {
            engine.stopPlayRTC(this)
        }
        linkViews[seat.seat_id].releaseVideoView()
    }

    private fun refreshLinkView(data: MeetRoomLinkViewData) {
        baseContentView?.updateLinkView(data)
    }

    //切换游戏步骤
    private fun changeStep(step: Int) {
        // Repeated values are ignored, so re-posting the same step does not rebuild views or
        // replay animations.
        if (currentStep == step) return
        when (step) {
            MeetRoomStep.NORMAL.ordinal,
            MeetRoomStep.STEP_1.ordinal,
            MeetRoomStep.STEP_2.ordinal -> {
                gameStepView?.showStep(step)
                updateLinkDataStep(step)
                if (normalContentView == null) {
                    normalContentView = MeetRoomNormalContentView(rootView.context, null)
                }
                if (normalContentView?.parent != contentContainer) {
                    contentContainer?.run {
                        removeAllViews()
                        addView(normalContentView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                    }
                    normalContentView?.updateLiveState(true, this)
                }
                baseContentView = normalContentView
                for (i in 1 .. 6) {
                    localLinkData[i]?.run {
                        baseContentView?.updateLinkView(this)
                    }
                }
                // Dropping from STEP_2 straight back to NORMAL plays the failed-match animation.
                if (step == MeetRoomStep.NORMAL.ordinal && currentStep == MeetRoomStep.STEP_2.ordinal) {
                    //转动画
                    cpResultAnimView?.showFailedResult()
                }
            }

            MeetRoomStep.STEP_3.ordinal -> {
                updateLinkDataStep(step)
                // Coming from STEP_2, the pairing animation plays first and its end listener
                // attaches the pairing content; any other origin attaches it right away.
                if (currentStep == MeetRoomStep.STEP_2.ordinal) {
                    gameStepView?.showStep(step)
                    //转动画
                    showCpResultAnim()
                } else {
                    //直接显示匹配成功后的页面
                    showCpContent()
                }
            }

            else -> {
                // Unhandled steps return before currentStep is updated, so the next known step is
                // compared with the last handled one.
                return
            }
        }
        currentStep = step
    }

    /**
     * Relies on handleGameUpdate having built gameData before the step change; the observers
     * update the game data before setting gameStep. With no game data, no animation is queued, so
     * its end callback does not run.
     */
    private fun showCpResultAnim() {
        gameData?.cpData?.run {
            cpResultAnimView?.enqueueCpList(this)
        }
    }

    private fun isSelfSeat(it: LinkSeat): Boolean {
        val uid = it.user_info?.uid
        return TextUtils.equals(uid, selfUid)
    }

    /**
     * Accepts exactly 0 to 6, matching the seven link views.
     */
    private fun isValidSeat(seatId: Int): Boolean {
        return seatId > -1 && seatId < 7
    }

    /**
     * Stops streams only for seats occupied in the latest update; the linked data is left in
     * place.
     */
    fun releaseAllSeats() {
        linkDataList.forEach {
            it.seat?.run {
                releaseSeat(this)
            }
        }
    }

    /**
     * Clicks on empty seats do nothing; only an occupied seat opens the settings dialog.
     */
    override fun onSeatClick(seatId: Int) {
        localLinkData[seatId]?.seat?.run {
            showSeatSettingDialog(this)
        }
    }

    /**
     * Opens the invite dialog targeted at this seat index.
     */
    override fun onSeatMute(seatId: Int) {
        //发起邀请
        showInviteDialog(true, seatId)
        EventManager.reportEventValue("anchor_invite_button_click", "遇见房空麦位")
    }

    /**
     * An occupied seat shows its user's card unless it is the current user; an empty seat instead
     * shows any offline guest recorded for that seat id, again excluding the current user.
     */
    override fun onSeatLock(seatId: Int) {
        val data = localLinkData[seatId]
        val seat = data?.seat
        val userInfo = seat?.user_info?.toInfoBean()
        var lock = false
        if (data != null && seat != null && userInfo != null) {
            lock = true
            if (!TextUtils.equals(userInfo.uid, selfUid)) {
                viewModel.showSeatUserCard(userInfo)
            }
        }

        if (!lock) { //麦位无人时，查看离线嘉宾
            viewModel.liveInfo.value?.match_info?.offline?.forEach {
                if (it.seat_id == seatId && !TextUtils.equals(it.guest_info.uid, selfUid)) {
                    viewModel.showSeatUserCard(it.guest_info.toUserInfoBean())
                }
            }
        }
    }

    override fun onSeatKick(seatId: Int) {
    }

    override fun onLinkUserClick(userInfoBean: UserInfoBean) {
        EventManager.reportEventFrom("video_honouredguest_minicard_click", "遇见房")
        viewModel.showUserCard(userInfoBean)
    }



    override fun onCallback(rspType: Int, msg: String) {

    }

    /**
     * Volumes above 5 play the speaking animation on the speaker's seat; users without a seat are
     * ignored.
     */
    override fun onMessage(uid: String, volume: Int) {
        if (volume > 5) {
            uidToSeatId[uid]?.run {
                refreshSeatVideo(this)
            }
        }
    }

    fun getSeatByUid(uid: String): LinkSeat? {
        return uidToSeatId[uid]?.run {
            localLinkData[this]?.seat
        }
    }

    /**
     * Offline guests are added first as placeholder seats keyed by seat id; occupied seats are
     * then keyed by position and replace a placeholder at the same key, so a live seat wins over
     * an offline one.
     */
    fun getSeatList(): List<LinkSeat> {
        //获取当前的麦位列表，有人的麦位和离线嘉宾的麦位
        val map = HashMap<Int, LinkSeat>()
        viewModel.liveInfo.value?.match_info?.offline?.forEach {
            LinkSeat("", it.seat_id, "", true, it.guest_info.toUserItemBean(), true).run {
                map[it.seat_id] = this
            }
        }
        linkDataList.forEach {
            it.seat?.run {
                map[it.position] = this
            }
        }
        return map.values.toList().run {
            Collections.sort(this, MeetRoomLinkSeatComparator())
            this
        }
    }

    fun isCpMatched(): Boolean {
        return cpMatched
    }

    /**
     * Counts all seven seats, including seat 0. For example, six occupied seats give true and
     * seven give false.
     */
    fun hasEmptySeat(): Boolean {
        return linkDataList.size < 7
    }

    /**
     * Only finds a match while offlineList is kept, which is when the step is above STEP_2 and
     * meet or offline data was received.
     */
    fun isGuestOffline(uid: String): Boolean {
        var offline = false
        offlineList?.forEach {
            if (TextUtils.equals(it.guest_info.uid, uid)) {
                offline = true
            }
        }
        return offline
    }

    /**
     * 根据音量播放说话动画
     */
    fun onVolumeUpdate(userVolumeList: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        // Uses the same threshold of 5 as onMessage, so both volume sources trigger the same
        // per-seat animation.
        if (userVolumeList != null) {
            for (volumeInfo in userVolumeList) {
                val volume = volumeInfo.volume
                if (volume > 5) {     //声音大于xx时就播放动画
                    uidToSeatId[volumeInfo.userId]?.run {
                        refreshSeatVideo(this)
                    }
                }
            }
        }
    }

    /**
     * Invalid messages, or messages without an operator or uid, are dropped; seat 0 shows the
     * emotion on the host view and other seats on the current content view.
     */
    fun showEmotion(emotionMsg: MsgEmotionBean) {
        if (!emotionMsg.isValid()) return

        val userItemBean: UserOperatorPrivilegeBean = emotionMsg.operate_by ?: return
        val uid = userItemBean.uid ?: return
        val index = uidToSeatId[uid]
        index?.run {
            if (this == 0) {
                hostView?.showEmotion(emotionMsg)
            } else {
                baseContentView?.showEmotion(this, emotionMsg)
            }
        }
    }

    /**
     * Needs both the matchmaker uid and the live id; if either is empty, no dialog is shown. The
     * invite flag becomes 1 or 0 for the dialog.
     */
    fun showInviteDialog(invite: Boolean, index: Int?) {
        val activity = activityRef.get() ?: return
        val matchmakerId = viewModel.liveInfo.value?.matchmaker_info?.uid
        val roomId = viewModel.liveInfo.value?.live_id
        if (TextUtils.isEmpty(matchmakerId) || TextUtils.isEmpty(roomId)) {
            return
        }
        val fragment: DialogFragment = HonoredGuestWrapperFragment(false,
            matchmakerId!!, roomId!!, viewModel.liveInfo.value?.live_type,
            if (invite) 1 else 0, index, true, false, true, clickUserListener)
        // Any dialog already shown under the same tag is removed in the same transaction that
        // shows the new one, so only one is on screen.
        activity.supportFragmentManager.run {
            val transaction = beginTransaction()
            val prev: Fragment? = findFragmentByTag("dialog_honored_guest_wrapper")
            if (prev != null) {
                transaction.remove(prev)
            }
            fragment.run {
                show(transaction, "dialog_honored_guest_wrapper")
            }
        }
    }

    /**
     * Initialized after the init block, but only used when showInviteDialog runs, which is after
     * construction; clicks are handed to the view model.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(clickUserBean: ClickUserBean) {
            viewModel.handleClickUser(clickUserBean)
        }
    }
}
