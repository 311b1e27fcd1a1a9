/*
 * Drives the three co-host seat views of a live room, found under rootView, from the
 * activity-scoped LiveViewModel, and feeds remote audio and video playback through
 * TXLiveCloudEngine. The init block observes LiveData for room info, live type, link sync
 * messages, apply counts, disconnect results, user status, beauty params and contributions, and
 * each seat list it receives goes through updateSeats. updateSeats compares the new list with
 * seatsById, starts playback for other users' seats in updateSeatView, and stops playback and
 * resets views for seats that left. seatsById, viewsByUid and mySeat are the shared state that
 * later volume, emotion, mute and click handling reads. Clicks on the seat views come back through
 * the LiveLinkViewListener overrides, which look up the seat by id and call the view model.
 */
package com.alvevo.wedding.live

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.faceunity.nama.repo.FaceBeautySource
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TRTCCallback
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.R
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.LiveViewModel
import com.alvevo.wedding.live.ui.HonoredGuestWrapperFragment
import com.alvevo.wedding.live.ui.LinkViewConfig
import com.alvevo.wedding.live.ui.LiveLinkView
import com.alvevo.wedding.live.ui.LiveLinkViewListener
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * rootView's context is cast to FragmentActivity in init, so any other context fails with a
 * ClassCastException at construction.
 */
class LinkLiveManager(
    private val rootView: View,
    private val txLiveCloudEngine: TXLiveCloudEngine
): TRTCCallback, LiveLinkViewListener {

    /**
     * ViewModelProviders.of(activity) returns the activity-scoped instance, so this manager shares
     * its LiveData with every other holder of that activity's LiveViewModel.
     */
    private val liveViewModel: LiveViewModel

    /**
     * 房间
     */
    private var liveInfo: LiveInfoBean? = null
    /**
     * 连麦位置
     */
    private var mySeat: LinkSeat? = null
    /**
     * 麦位号<->View
     */
    private val linkViews: MutableList<LiveLinkView> = ArrayList()
    /**
     * Holds the normal and exclusive apply views, updated together by the linkApplyCount observer
     * so both layouts always show the same count.
     */
    private val linkNormalApplyView: View
    private val linkNormalApplyTitleView: TextView
    private val exclusiveBorderView : View
    private val liveNormalBottomView: View
    private val liveExclusiveBottomView: View
    private val linkExclusiveTitleView: TextView
    private val linkExclusiveApplyView: ImageView
    private val linkExclusiveApplyTitleView: TextView
    /**
     * The left and right down buttons are visible only while seat 1 or seat 2 is occupied;
     * updateSeatView shows them and releaseSeat hides them.
     */
    private val leftLinkDownView: View
    private val rightLinkDownView: View

    /**
     * Held weakly; showHonoredGuestDialog does nothing once the activity has been collected.
     */
    private val activityRef: WeakReference<FragmentActivity>

    /**
     * Stays UNSPECIFIED until the first liveType emission, so that first value is recorded without
     * counting as a type change.
     */
    private var liveType: Int = LiveTypeBean.LIVE_TYPE_UNSPECIFIED.value

    /**
     * Last seat seen for each seat_id, used by updateSeats to find seats that changed or
     * disappeared. Ids outside 0..2 can still be stored here, but updateSeatView ignores them.
     */
    private var seatsById = HashMap<Int, LinkSeat>()
    /**
     * Rebuilt from scratch on every updateSeats call; only uids on seats 0..2 are mapped. Volume
     * and emotion lookups use it.
     */
    private var viewsByUid = HashMap<String, LiveLinkView>()
    /**
     * Read once at construction; both isMySeat and the click handlers compare against this
     * captured value.
     */
    private var myUId = UserUtils.getUid()


    init {
        // The same activity owns the ViewModel, the weak reference and the observers below, so
        // every observer stops with its lifecycle.
        val activity: FragmentActivity = rootView.context as FragmentActivity
        liveViewModel = ViewModelProviders.of(activity).get(LiveViewModel::class.java)
        activityRef = WeakReference(activity)
        linkNormalApplyView = rootView.findViewById(R.id.link_normal_apply_view)
        linkNormalApplyTitleView = rootView.findViewById(R.id.live_normal_apply_title)
        exclusiveBorderView = rootView.findViewById(R.id.layout_exclusive_border)
        liveNormalBottomView = rootView.findViewById(R.id.live_normal_bottom_layout)
        liveExclusiveBottomView = rootView.findViewById(R.id.layout_exclusive_bottom)
        linkExclusiveTitleView =  rootView.findViewById(R.id.link_exclusive_title)
        linkExclusiveApplyView = rootView.findViewById(R.id.link_exclusive_apply_view)
        linkExclusiveApplyTitleView = rootView.findViewById(R.id.live_exclusive_apply_title)

        linkViews.add(rootView.findViewById(R.id.link_view_one))
        linkViews.add(rootView.findViewById(R.id.link_view_two))
        linkViews.add(rootView.findViewById(R.id.link_view_three))

        leftLinkDownView = rootView.findViewById(R.id.left_link_down_view)
        rightLinkDownView = rootView.findViewById(R.id.right_link_down_view)

        val firstViewBg = rootView.findViewById<ViewGroup>(R.id.first_view_bg)

        val dp8 = DisplayUtils.dpToPx(8f).toFloat()
        // Clips the first view's background to an outline with 8dp corners.
        firstViewBg.outlineProvider =
            TextureVideoViewOutlineProvider(dp8)
        firstViewBg.clipToOutline = true

        /**
         * 固定线的高度
         */
        val screenWidth = DisplayUtils.getMinScreenSide()
        val borderViewWidth =  (screenWidth - DisplayUtils.dpToPx(16f)) / 2
        //获取预定border长度
        val borderViewHeight = (borderViewWidth * 220 / 180f).toInt() +  DisplayUtils.dpToPx(12f)
        // Example: a min screen side of 1080 px at 3x density gives a width of (1080 - 48) / 2 =
        // 516, then 516 * 220 / 180f = 630.67, truncated to 630, plus 36 gives 666 px.
        exclusiveBorderView.layoutParams?.height = borderViewHeight

        val isMatchmaker = UserUtils.isMatchmaker()
        // Each view gets its own seat index (0, 1, 2) and the matchmaker flag, which is read once
        // here; the index must match its position in linkViews, because seat ids index that list
        // directly.
        linkViews[0].setLinkConfig(LinkViewConfig(true, 0, isMatchmaker), true, false, this)
        linkViews[1].setLinkConfig(LinkViewConfig(true, 1, isMatchmaker), false, true, this)
        linkViews[2].setLinkConfig(LinkViewConfig(true, 2, isMatchmaker), false, false, this)

        val context = rootView.context as FragmentActivity
        liveViewModel.liveInfo.observe( context, Observer<LiveInfoBean> { room ->
            liveInfo = room
            // A null live_type falls back to NORMAL before it is pushed to every view and each
            // view refreshes its link state.
            val liveTypeBeanValue = room.live_type?.toInt() ?: LiveTypeBean.LIVE_TYPE_NORMAL.value
            linkViews.forEach { it ->
                it.setLiveType(liveTypeBeanValue)
                it.refreshLinkState()
            }
            // Exclusive rooms show tips in the empty seats 1 and 2, plus the exclusive border and
            // bottom bar; other rooms show invite buttons and the normal bottom bar. The liveType
            // observer repeats this branch.
            if (isExclusiveType(room.live_type)) {
                linkViews[1].showEmptyWithTips()
                linkViews[2].showEmptyWithTips()

                exclusiveBorderView.visibility = View.VISIBLE
                liveExclusiveBottomView.visibility = View.VISIBLE
                liveNormalBottomView.visibility = View.GONE
            } else {
                linkViews[1].showEmptyInviteButton()
                linkViews[2].showEmptyInviteButton()

                exclusiveBorderView.visibility = View.GONE
                liveExclusiveBottomView.visibility = View.GONE
                liveNormalBottomView.visibility = View.VISIBLE
            }

            val seats = room.seats
            // Seats are applied after the views have received the live type, so updateLinkSeat
            // runs against the current type.
            updateSeats(seats)

            val matchmakerInfoBean: MatchmakerInfoBean? = room.matchmaker_info
            matchmakerInfoBean?.let {
                linkViews[0].showMatchmakerLevel(it.matchmaker_level, it.isMale())
            }

            // Called on every liveInfo emission, not only the first.
            liveViewModel.onLiveInfoLoaded()
        })

        liveViewModel.liveType.observe(context, Observer<Int?> { liveTypeBeanValue2 ->
            val live_type: Int = liveTypeBeanValue2 ?: LiveTypeBean.LIVE_TYPE_NORMAL.value
            linkViews.forEach {
                it.setLiveType(live_type)
                it.refreshLinkState()
            }
            // A switch counts only after a type was already recorded and the new one differs: for
            // example, NORMAL followed by EXCLUSIVE_VOICE stops the video publish with isVoiceRoom
            // true and notifies the view model.
            if (liveType != LiveTypeBean.LIVE_TYPE_UNSPECIFIED.value && liveType != live_type) {
                val isVoiceRoom = (live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
                txLiveCloudEngine.stopVideoPublish(isVoiceRoom)
                liveViewModel.onLiveTypeChanged(isVoiceRoom)
            }
            liveType = live_type
            // The raw nullable value is checked here, while the views received the value after its
            // NORMAL fallback.
            if (isExclusiveType(liveTypeBeanValue2)) {
                linkViews[1].showEmptyWithTips()
                linkViews[2].showEmptyWithTips()

                exclusiveBorderView.visibility = View.VISIBLE
                liveExclusiveBottomView.visibility = View.VISIBLE
                liveNormalBottomView.visibility = View.GONE
            } else {
                linkViews[1].showEmptyInviteButton()
                linkViews[2].showEmptyInviteButton()

                exclusiveBorderView.visibility = View.GONE
                liveExclusiveBottomView.visibility = View.GONE
                liveNormalBottomView.visibility = View.VISIBLE
            }
        })

        // Link sync messages replace the seat layout through the same diff as room info.
        liveViewModel.linkSyncData.observe(context, Observer<MsgLinkSyncBean> {
            updateSeats(it.seats)
        })

        liveViewModel.linkApplyCount.observe(context, Observer<Int?> { applyNumber ->
            val realTimeApplyUserCount = applyNumber ?: 0
            // Example: 3 gives the text "3人申请" and selects both apply views; null or 0 restores
            // the default label and deselects them.
            if (realTimeApplyUserCount > 0) {
                val allApplyNumMsg = "${realTimeApplyUserCount}人申请"
                linkNormalApplyView.isSelected = true
                linkNormalApplyTitleView.text = allApplyNumMsg

                linkExclusiveApplyView.isSelected = true
                linkExclusiveApplyTitleView.text = allApplyNumMsg
            } else {
                val allApplyNumMsg = StringUtils.getString(R.string.live_anchor_link_apply)
                linkNormalApplyView.isSelected = false
                linkNormalApplyTitleView.text = allApplyNumMsg

                linkExclusiveApplyView.isSelected = false
                linkExclusiveApplyTitleView.text = allApplyNumMsg
            }
        })

        // The left side is a failure: a coded failure shows the server message, and any other
        // failure shows the generic link-failed string. The right side's boolean picks which
        // disconnect hint to toast.
        liveViewModel.linkDisconnectData.observe(context, Observer<Either<Failure, Boolean>> { linkEither ->
            linkEither.either(
                {
                    if (it is Failure.FailureCodeMsg) {
                        val errno = it.code
                        val errmsg = it.message
                        LivingLog.logInfo(TAG, "---observableLinkDisconnect--- errcode:$errno,errmsg:$errmsg")
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                    } else {
                        LivingLog.logInfo(TAG, "---observableLinkDisconnect--- errmsg:$it")
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.link_error_msg_link_link_failed))
                    }
                },
                { isApplySuccess ->
                    ToastUtils.showShortResToast(AppEnv.getContext(), if (isApplySuccess) R.string.link_hint_disconnect_link else R.string.link_hint_disconnect_invite)
                }
            )
        })

        liveViewModel.userStatusData.observe(context, Observer<Map<String, Boolean>> { userStatusMap ->
            linkViews[1].onStatusMapChanged(userStatusMap)
            linkViews[2].onStatusMapChanged(userStatusMap)
        })

        /**
         * 观察主播美颜更新
         */
        liveViewModel.beautyParams.observe(context, Observer<Map<String, Float>> {
            // Only seat 0 applies beauty params; onLinkSeatMuted also writes to this LiveData.
            linkViews[0].updateEffectParams(it)
        })

        liveViewModel.leftLinkStatusData.observe(context, Observer<Boolean> {
            linkViews[1].onStatusChanged(it)
        })

        liveViewModel.rightLinkStatusData.observe(context, Observer<Boolean> {
            linkViews[2].onStatusChanged(it)
        })

        liveViewModel.contributionsData.observe(context, Observer<ContributionsBean> {
            updateContributions(it)
        })

        /**
         * 第一次初始化触发肯定值
         */
        liveViewModel.leftLinkStatusData.value = true
        // Both values are set after the observers are registered, so seats 1 and 2 receive true
        // immediately.
        liveViewModel.rightLinkStatusData.value = true
    }

    // Declared after init, which assigns liveViewModel.
    private val clickUserListener: ClickUserListener = object : ClickUserListener {
        override fun onClickUser(uid: ClickUserBean) {
            liveViewModel.onUserClicked(uid)
        }
    }

    /**
     * Compares against the loaded room's matchmaker uid; TextUtils.equals also returns true when
     * both sides are null.
     */
    private fun isMatchmaker(uid: String?): Boolean {
        return TextUtils.equals(liveInfo?.matchmaker_info?.uid, uid)
    }

    /**
     * A seat counts as mine when its occupant uid equals the uid captured at construction.
     */
    private fun isMySeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUId)
    }

    /**
     * Opens the H5 profile only when the user has a uid and a live id is loaded; otherwise it does
     * nothing. Nullable extras are passed through toString().
     */
    private fun openUserProfile(user: UserInfoBean, isMakerUid: Boolean) {
        val liveId = liveViewModel.liveInfo.value?.live_id
        if (!TextUtils.isEmpty(user.uid) && liveId != null) {
            val extraParams = HashMap<String, String>()
            extraParams["live_type"] = liveViewModel.liveInfo.value?.live_type.toString()
            extraParams["uid"] = user.uid
            extraParams["is_maker"] = if (isMakerUid) "1" else "0"
            extraParams["gender"] = user.gender.toString()
            extraParams["nickname"] = user.nickname.toString()
            JumpUtils.createH5Inner(H5UrlConstants.USER_PROFILE)
                .setUserId(user.uid)
                .setLiveId(liveId)
                .setAuthorId(liveViewModel.liveInfo.value?.matchmaker_info?.uid)
                .setShare(false)
                .stampRandom(true)
                .setExtraParams(extraParams)
                .open()
        }
    }

    private fun updateSeatView(seat: LinkSeat?, seatId: Int) {
        // Seat ids outside 0..2 are ignored entirely: no view update, playback or down button.
        if (seatId > 2 || seatId < 0) {
            return
        }
        val linkView = linkViews[seatId]
        linkView.updateLinkSeat(seat, myUId)

        if (seat != null) {
            // For other users, remote playback starts into this seat view's video surface on every
            // update. For my own seat, the mute state is published and mySeat is recorded for
            // toggleSelfMute.
            if (!isMySeat(seat)) {
                //非主动播流
                seat.user_info?.uid?.let { uid ->
                    txLiveCloudEngine.startPlayRTC(uid, linkViews[seatId].getCloudVideoView())
                }
            } else {
                //主动播流
                liveViewModel.linkMuteState.setValue(seat.muted)
                mySeat = seat
            }
        }

        if (seatId == 1) {
            if (seat == null) {
                leftLinkDownView.visibility = View.GONE
            } else {
                leftLinkDownView.visibility = View.VISIBLE
                // The listener captures this particular seat and is replaced on each update, so a
                // click always acts on the latest occupant.
                leftLinkDownView.setOnClickListener {
                    EventManager.reportEventValue(
                        "seven_baoxiamai__click",
                        "3人房"
                    )
                    seat.user_info?.toInfoBean()?.let {
                        liveViewModel.linkDown(it)
                    }
                }
            }
        } else if (seatId == 2) {
            if (seat == null) {
                rightLinkDownView.visibility = View.GONE
            } else {
                rightLinkDownView.visibility = View.VISIBLE
                rightLinkDownView.setOnClickListener {
                    EventManager.reportEventValue(
                        "seven_baoxiamai__click",
                        "3人房"
                    )
                    seat.user_info?.toInfoBean()?.let {
                        liveViewModel.linkDown(it)
                    }
                }
            }
        }
    }

    /**
     * Every seat view gets the same contributions object.
     */
    private fun updateContributions(contributions: ContributionsBean) {
        linkViews[0].updateContributions(contributions)
        linkViews[1].updateContributions(contributions)
        linkViews[2].updateContributions(contributions)
    }

    /**
     * Example: the stored seats are {1:A, 2:B} and the new list is [0:M, 1:A, 2:C]. Seat 1 keeps
     * A's playback because A is still listed. Seat 2 stops B because B appears nowhere in the new
     * list. No stale seats remain, and linkState becomes 3 > 1, which is true.
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        viewsByUid.clear()

        // A null list clears all three views, mySeat and the map, and marks the room as not
        // linked.
        if (seats == null) {
            // 清除所有座位
            (0..2).forEach { seatId -> updateSeatView(null, seatId) }
            mySeat = null
            seatsById.clear()
            liveViewModel.linkState.value = false
            return
        }

        // 首先更新视图
        val useLastSeats = ArrayList<LinkSeat>()
        // Begins as a copy of every previous seat; seats found again are removed below, and
        // whatever remains has left.
        useLastSeats.addAll(seatsById.values)
        // Cleared first, then set again by updateSeatView only if my uid is still on a seat.
        mySeat = null
        val numSeats = seats.size
        seats.forEach {
            val seatId = it.seat_id
            updateSeatView(it, seatId)
            if (seatsById.containsKey(seatId)) {
                seatsById[seatId]?.let { it1 ->
                    useLastSeats.remove(it1)
                    val oldUid = it1.user_info?.uid
                    // Playback stops only when the old occupant is absent from the whole new list,
                    // so a user who moved to another seat keeps streaming.
                    if (oldUid != null && seats.none { s -> TextUtils.equals(s.user_info?.uid, oldUid) }) {
                        txLiveCloudEngine.stopPlayRTC(oldUid)
                    }
                }
            }
            seatsById[seatId] = it

            if (seatId > -1 && seatId < 3) {
                it.user_info?.uid?.let { uid ->
                    viewsByUid[uid] = linkViews[seatId]
                }
            }
        }

        // 清除失效座位
        useLastSeats.forEach {
            seatsById.remove(it.seat_id)
            releaseSeat(it)
        }
        // True only when more than one seat is listed; for example, a list with just the host seat
        // gives false.
        liveViewModel.linkState.value = numSeats > 1
    }

    /**
     * Stops the occupant's remote playback, resets that seat's view and hides its down button.
     * getOrNull skips views for ids outside the list.
     */
    private fun releaseSeat(seat: LinkSeat) {
        seat.user_info?.uid?.let {
            txLiveCloudEngine.stopPlayRTC(it)
        }
        linkViews.getOrNull(seat.seat_id)?.resetLink()
        if (seat.seat_id == 1) {
            leftLinkDownView.visibility = View.GONE
        } else if (seat.seat_id == 2) {
            rightLinkDownView.visibility = View.GONE
        }
    }

    /**
     * Returns the live internal map, not a copy; later updateSeats calls change it in place.
     */
    fun getSeatsById(): HashMap<Int, LinkSeat> {
        return seatsById
    }

    /**
     * Seats with a null or empty uid are skipped.
     */
    fun getLinkedUids(): List<String> {
        val uids = mutableListOf<String>()
        seatsById.values.forEach {
            val uid = it.user_info?.uid
            if (uid != null && !uid.isEmpty()) {
                uids.add(uid)
            }
        }
        return uids
    }

    fun getEngine(): TXLiveCloudEngine {
        return txLiveCloudEngine
    }

    fun isFirstViewActive(): Boolean {
        // Reports whether seat 0's camera is live.
        return linkViews[0].isCameraLive()
    }

    /**
     * Does nothing without mySeat. A null muted value counts as unmuted, and the inverted value
     * goes to both the view model and the engine. mySeat itself changes only when a new seat list
     * arrives.
     */
    fun toggleSelfMute() {
        mySeat?.let { seat ->
            val isMuted = seat.muted ?: false
            liveViewModel.setSeatMuted(seat, !isMuted)
            txLiveCloudEngine.setMute(!isMuted)
            liveViewModel.reportClick(6)
        }
    }

    fun onVolumeChanged(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        if (userVolumes != null) {
            for (v in userVolumes) {
                val volume = v.volume
                // Only volumes above 5 start the voice animation, and only for uids currently
                // mapped to a seat view.
                if (volume > 5) {
                    viewsByUid[v.userId]?.playVoiceAnim()
                }
            }
        }
    }

    fun onEmotionMessage(emotionMsg: MsgEmotionBean) {
        // Invalid messages, or ones without an operator uid on a seat, are dropped.
        if (!emotionMsg.isValid()) {
            return
        }

        val operator = emotionMsg.operate_by
        if (operator != null) {
            operator.uid?.let { uid ->
                viewsByUid[uid]?.showEmotion(emotionMsg)
            }
        }
    }

    fun showHonoredGuestDialog(needRefresh: Boolean) {
        // Needs the activity, a non-empty matchmaker uid and a live id; otherwise it returns
        // without showing anything.
        activityRef.get()?.let { activity ->
            val matchmakerUid = liveViewModel.liveInfo.value?.matchmaker_info?.uid ?: return@let
            val liveId = liveViewModel.liveInfo.value?.live_id ?: return@let
            if (TextUtils.isEmpty(matchmakerUid) || TextUtils.isEmpty(liveId)) {
                return@let
            }
            val isPlatformLive = isExclusiveType(liveViewModel.liveInfo.value?.live_type)
            val report_cid = liveViewModel.liveInfo.value?.live_type
            val dialog = HonoredGuestWrapperFragment(
                isPlatformLive, matchmakerUid, liveId, report_cid,
                if (needRefresh) 1 else 0, null, false, true, true, clickUserListener
            )
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            val prev = fm.findFragmentByTag("dialog_honored_guest_wrapper")
            // Any existing dialog with the same tag is removed in the same transaction that shows
            // the new one, so only one copy stays visible.
            if (prev != null) {
                ft.remove(prev)
            }
            dialog.show(ft, "dialog_honored_guest_wrapper")
            liveViewModel.reportClick(4)
        }
    }

    fun refreshFirstView() {
        // Tells seat 0 that its link has started.
        linkViews[0].onLinkStarted()
    }

    fun clearSeats() {
        // Releases and forgets every seat but leaves viewsByUid, mySeat and linkState unchanged
        // until the next updateSeats.
        for (seat in seatsById.values) {
            releaseSeat(seat)
        }
        seatsById.clear()
    }

    fun clearFirstView() {
        linkViews[0].showEmptySeat()
    }

    /**
     * Linear scan of the current seats; returns null when the uid is not seated.
     */
    fun findSeatByUid(uid: String): LinkSeat? {
        for (linkSeat in seatsById.values) {
            if (TextUtils.equals(uid, linkSeat.user_info?.uid)) {
                return linkSeat
            }
        }
        return null
    }

    override fun onLinkSeatClicked(seatId: Int) {
        val seat = seatsById[seatId]
        seat?.let {
            // Only a click on my own seat does anything here.
            if (TextUtils.equals(seat.user_info?.uid, myUId)) {
                // 自己
                liveViewModel.onSelfSeatClicked()
            }
        }
    }

    override fun onLinkSeatInvited(seatId: Int) {
        val seat = seatsById[seatId]
        seat?.let {
            val user = seat.user_info?.toInfoBean()
            if (user != null) {
                // Opens the occupant's profile, flagging whether they are the room's matchmaker.
                openUserProfile(user, isMatchmaker(user.uid))
                liveViewModel.reportClick(11)
            }
        }
    }

    override fun onLinkSeatMuted(seatId: Int) {
        // Resets the beauty LiveData to FaceBeautySource's values, which the observer then pushes
        // to seat 0.
        liveViewModel.beautyParams.value = FaceBeautySource.toFloatMap()
    }

    override fun onLinkSeatKicked(seatId: Int) {
        val seat = seatsById[seatId]
        seat?.let {
            val user = seat.user_info?.toInfoBean()
            if (user != null) {
                // Empty seats are ignored; an occupied seat's user is passed to kickUser.
                liveViewModel.kickUser(user)
            }
        }
    }

    override fun onLinkSeatLocked(seatId: Int) {
        val seat = seatsById[seatId]
        seat?.let {
            val user = seat.user_info?.toInfoBean()
            if (user != null) {
                // Another user's seat opens their user dialog; my own seat goes to the self-seat
                // handler.
                if (!TextUtils.equals(myUId, user.uid)) {
                    liveViewModel.showUserDialog(user)
                } else {
                    liveViewModel.onSelfSeatClicked()
                }
            }
        }
    }

    override fun onLinkSeatUnlocked(seatId: Int) {
        val seat = seatsById[seatId]
        seat?.let {
            val user = seat.user_info?.toInfoBean()
            if (user != null) {
                // Acts only when the seat has an occupant.
                liveViewModel.unlockSeat(user)
            }
        }
    }

    override fun onLinkSeatVideoToggled(seatId: Int) {
        // The seat id is not used; video is toggled through the view model.
        liveViewModel.toggleVideo()
    }

    override fun onLinkSeatAudioToggled(seatId: Int) {
        // Opens the guest dialog with refresh requested and reports the invite button click.
        showHonoredGuestDialog(true)
        EventManager.reportEventValue(
            "anchor_invite_button_click",
            "video_invite_button"
        )
    }

    /**
     * Engine callbacks are accepted but ignored.
     */
    override fun onCallback(code: Int, msg: String) {
    }

    override fun onMessage(uid: String, state: Int) {
    }

    companion object {
        /**
         * Log tag for the disconnect error logs.
         */
        private const val TAG = "LinkWatchManager"
    }
}
