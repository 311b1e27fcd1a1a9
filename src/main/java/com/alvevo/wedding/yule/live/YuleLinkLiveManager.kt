/*
 * Binds the room's seat views to YuleLiveViewModel and the TXLiveCloudEngine. Observers registered
 * in init feed room info and seat syncs into updateSeats. updateSeats treats the first list
 * element as the local user's seat and the rest as remote seats keyed by seat_id in seatMap.
 * Remote seats start RTC playback into their views, and seats that drop out are stopped and
 * released. Seat view callbacks arrive through YuleLinkViewListener and open profile pages, the
 * settings dialog or the honored-guest dialog, mostly reporting an action code to the view model.
 */
package com.alvevo.wedding.yule.live

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.faceunity.nama.repo.FaceBeautySource
import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TRTCCallback
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.HonoredGuestWrapperFragment
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.proom.live.ui.ProomSettingDialog
import com.alvevo.wedding.proom.live.ui.ProomSettingListener
import com.alvevo.wedding.proom.live.ui.ProomSettingPrivacy
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.alvevo.wedding.yule.live.model.YuleLiveViewModel
import com.alvevo.wedding.yule.live.ui.YuleLinkView
import com.alvevo.wedding.yule.live.ui.YuleLinkViewListener
import com.alvevo.wedding.yule.live.ui.YuleLiveLinkView
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * 娱乐房间-连麦直播功能管理类
 */
class YuleLinkLiveManager(
    private val rootView: View,
    private val engine: TXLiveCloudEngine
) : YuleLinkViewListener, TRTCCallback {
    /**
     * Held weakly so the manager does not keep the activity alive; rootView's context must be a
     * FragmentActivity or construction fails with a ClassCastException.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(
        rootView.context as FragmentActivity
    )
    /**
     * Filled in init with seven views in seat order, so a seat_id from 1 to 6 is also its index
     * here; slot 0 is never set up because liveLinkView shows the local seat.
     */
    private val linkViews = arrayListOf<YuleLinkView>()
    private val liveLinkView = rootView.findViewById<YuleLiveLinkView>(R.id.yule_live_link)
    private val linkApplyView = rootView.findViewById<View>(R.id.link_apply)
    private val linkApplyTitleView = rootView.findViewById<TextView>(R.id.apply_title)
    /**
     * Activity-scoped, so this is the same instance any other activity-scoped caller of
     * YuleLiveViewModel receives.
     */
    private val viewModel: YuleLiveViewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(
        YuleLiveViewModel::class.java
    )
    /**
     * Read once at construction; isSelfSeat, findSeatByUid, updateSeatView and showSeatSettings
     * all compare against this cached value.
     */
    private val myUid = UserUtils.getUid()
    /**
     * Holds remote seats only, keyed by seat_id; updateSeats compares each new list against it to
     * find seats that are gone.
     */
    private val seatMap = HashMap<Int, LinkSeat>()

    // 音量指示器
    private val uidViewMap = HashMap<String, YuleLinkView>()
    /**
     * The last seats[0] passed to applySelfSeat; it is reset only when a null seat list arrives.
     */
    private var selfSeat: LinkSeat? = null
    private var liveInfo: LiveInfoBean? = null

    init {
        linkViews.apply {
            add(rootView.findViewById(R.id.yule_link_one))
            add(rootView.findViewById(R.id.yule_link_two))
            add(rootView.findViewById(R.id.yule_link_three))
            add(rootView.findViewById(R.id.yule_link_four))
            add(rootView.findViewById(R.id.yule_link_five))
            add(rootView.findViewById(R.id.yule_link_six))
            add(rootView.findViewById(R.id.yule_link_seven))
        }
        // Height is the shorter screen side minus 16dp, e.g. 1080px at density 3 gives 1080 - 48 =
        // 1032px.
        liveLinkView.layoutParams.height= DisplayUtils.getMinScreenSide()-DisplayUtils.dpToPx(16f)
        liveLinkView.setLinkViewListener(this)
        //初始化 0号麦位是android端固定显示本地
        for (index in 1..6) {
            // Views 1 to 6 start empty and report taps back to this manager.
            linkViews[index].setup(true, index, this)
            linkViews[index].setEmptyStatus(YuleLinkView.EmptyStatus.EMPTY_LIVE.ordinal)
        }

        //设置圆角
        rootView.findViewById<ViewGroup>(R.id.user_profile_layout).apply {
            outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f).toFloat())
            clipToOutline = true
        }

        //房间信息
        viewModel.liveInfo.observe(
            activityRef.get()!!,
            Observer {
                // Stored before updateSeats so isMatchmaker and showSeatSettings see the new room;
                // notifyLinkChanged runs only after the seats are applied.
                liveInfo = it
                updateSeats(it.seats)
                viewModel.notifyLinkChanged()
            }
        )

        //麦位同步
        viewModel.linkSync.observe(
            activityRef.get()!!,
            Observer { msg ->
                updateSeats(msg.seats)
            }
        )

        //美颜参数
        viewModel.beautyParams.observe(activityRef.get()!!, Observer {
            // Every beauty change reaches the local view here, including the reset posted by
            // onSeatMute.
            liveLinkView.setEffectParams(it)
        })

        /**
         * 连麦通告
         */
        viewModel.linkApplyCount.observe(activityRef.get()!!, Observer {
            // A null count counts as zero; e.g. 3 shows "3人申请" with the view selected, while 0
            // restores the default text and clears selection.
            val count = it ?: 0
            if (count > 0) {
                val title =
                    "${count}人申请"
                linkApplyView.isSelected = true
                linkApplyTitleView.text = title
            } else {
                val title = StringUtils.getString(R.string.live_link_top_text2)
                linkApplyView.isSelected = false
                linkApplyTitleView.text = title
            }
        })

        /**
         * 贡献榜
         */
        viewModel.contribution.observe(activityRef.get()!!, Observer {
            updateContribution(it)
        })
    }

    /**
     * Ignores null; otherwise binds the seat to the local view, publishes its mute and camera
     * flags to the view model and applies them to the engine, treating a missing flag as false.
     */
    private fun applySelfSeat(seat: LinkSeat?) {
        if (seat != null) {
            liveLinkView.setLinkSeat(seat)
            viewModel.linkMuteState.setValue(seat.muted)
            viewModel.linkMuteVideoState.setValue(seat.camera_off)
            engine.setMute(seat.muted ?: false)
            engine.stopVideoPublish(seat.camera_off ?: false)
            selfSeat = seat
        }
    }

    /**
     * Other seat_ids have no remote view and are skipped. Playback starts only for occupied seats
     * of other users, passing the view's showCloudVideo result to startPlayRTC.
     */
    private fun updateSeatView(seat: LinkSeat?, index: Int) {
        if (index in 1..6) {
            linkViews[index].updateSeat(seat, myUid)
            if (seat != null && !isSelfSeat(seat)) {
                seat.user_info?.uid?.let {
                    engine.startPlayRTC(it, linkViews[index].showCloudVideo())
                }
            }
        }
    }

    /**
     * 刷新贡献榜
     */
    private fun updateContribution(contribution: ContributionsBean) {
        liveLinkView.updateContributions(contribution)
    }


    /**
     * Rebuilds uidViewMap from scratch on every call, so only uids seated in this list get volume
     * animation.
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        uidViewMap.clear()
        // A null list means nobody is linked: all remote views are emptied, remote RTC playback
        // is stopped and self state is dropped.
        if (seats == null) {
            for (index in 1..6) {
                updateSeatView(null, index)
            }
            selfSeat = null
            clearAllSeats()
            viewModel.linkShowing.setValue(false)
        } else {
            // Starts as every known remote seat; each seat_id that reappears is struck off, so
            // whatever remains is no longer present.
            val oldSeats = ArrayList<LinkSeat>()
            oldSeats.addAll(seatMap.values)
            val size = seats.size
            if (size > 0) {
                // Element 0 is the local user's seat and is handled after the loop.
                for (i in 1 until size) {
                    val seat = seats[i]
                    val index = seat.seat_id
                    updateSeatView(seat, index)
                    if (seatMap.containsKey(index)) {
                        // Removal goes through LinkSeat equality with the stored seat.
                        oldSeats.remove(seatMap[index])
                    }
                    seatMap[index] = seat
                    if (index in 1..6) {
                        seat.user_info?.uid?.let {
                            uidViewMap[it] = linkViews[index]
                        }
                    }
                }
                // Applied after the remote seats; an empty list skips this and leaves selfSeat
                // unchanged.
                applySelfSeat(seats[0])
            }
            // E.g. seatMap {1:A, 2:B} and list [self, C with seat_id 2]: B is struck off, C
            // replaces it, and A is removed and cleared, leaving {2:C}.
            for (seat in oldSeats) {
                seatMap.remove(seat.seat_id)
                clearSeat(seat)
            }
            // True only when at least one remote seat came with the local one; a list of size 1
            // gives false.
            viewModel.linkShowing.setValue(if (size > 1) true else false)
        }

    }

    /**
     * Stops remote playback for the seat's user, then releases its view; getOrNull skips a seat_id
     * with no view.
     */
    private fun clearSeat(seat: LinkSeat) {
        seat.user_info?.uid?.let {
            engine.stopPlayRTC(it)
        }
        // seat_id is used directly as an index into linkViews when it has a view.
        linkViews.getOrNull(seat.seat_id)?.releaseSeat()
    }

    /**
     * Engine callbacks are accepted here but have no effect.
     */
    override fun onMessage(uid: String, code: Int) {

    }

    override fun onCallback(code: Int, msg: String) {

    }

    /**
     * TextUtils.equals is null-safe, so with no matchmaker uid known and a null uid this returns
     * true.
     */
    private fun isMatchmaker(uid: String?): Boolean {
        return TextUtils.equals(liveInfo?.matchmaker_info?.uid, uid)
    }

    private fun isSelfSeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUid)
    }

    /**
     * Reports action 11 even when the page is not opened; opening needs a non-empty uid and a
     * known live_id.
     */
    private fun openUserH5(user: UserInfoBean, isMatchmaker: Boolean) {
        viewModel.reportAction(11)
        val liveId = viewModel.liveInfo.value?.live_id
        if (!TextUtils.isEmpty(user.uid) && liveId != null) {
            val extra = HashMap<String, String>()
            // A null live_type becomes the text "null" here rather than failing.
            extra.put("live_type", viewModel.liveInfo.value?.live_type.toString())
            extra.put("uid", user.uid)
            extra.put("is_maker", if (isMatchmaker) "1" else "0")
            extra.put("gender", user.gender.toString())
            extra.put("nickname", user.nickname.toString())
            JumpUtils.createH5Inner(H5UrlConstants.LIVE_USER_PROFILE)
                .setUserId(UserUtils.getUid())
                .setLiveId(liveId)
                .setAuthorId(viewModel.liveInfo.value?.matchmaker_info?.uid)
                .setShare(false)
                .stampRandom(true)
                .setExtraParams(extra)
                .open()
        }
    }

    /**
     * The local user's own seat opens the self profile; any other seat opens ProomSettingDialog,
     * and nothing happens if the activity is gone.
     */
    private fun showSeatSettings(seat: LinkSeat) {
        val user = seat.user_info
        if (TextUtils.equals(user?.uid, myUid)) {
            viewModel.openSelfProfile()
        } else {
            val activity = activityRef.get() ?: return
            var isMaker = false //是否是嘉宾设置区分
            //设置信息
            val type = viewModel.liveType.value
            // Compared with the enum's ordinal here, while isMaker below compares live_type with
            // the enum's value property.
            val isChatInnerLive = type != null && type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.ordinal
            val listener = object : ProomSettingListener {
                // Opens the user card as a side effect and always reports the seat as enabled.
                override fun isSeatEnabled(seat: LinkSeat): Boolean {
                    seat.user_info?.toInfoBean()?.let {
                        viewModel.openUserCard(it)
                    }
                    return true
                }

                override fun onAudioToggle(seat: LinkSeat) {
                    // A missing flag counts as false, so the first toggle requests muted=true;
                    // onVideoToggle does the same for camera_off.
                    viewModel.setSeatMuted(seat, !(seat.muted ?: false))
                }

                override fun onVideoToggle(seat: LinkSeat) {
                    viewModel.setSeatCameraOff(seat, !(seat.camera_off ?: false))
                }

                override fun onSeatKickRequest(seat: LinkSeat) {
                    activityRef.get()?.let {
                        ConfirmDialog(it, object : ConfirmDialogListener {
                            override fun onConfirm() {
                                // Kicking happens only after the user confirms; cancelling does
                                // nothing.
                                viewModel.kickSeat(seat)
                            }

                            override fun onCancel() {
                            }
                        }).apply {
                            setTitleText("将嘉宾${seat.user_info?.nickname}抱下麦，\n该用户将断开连麦")
                        }.show()
                    }
                }
            }
            // True for plain and encrypted multi-person rooms, and passed as the second
            // ProomSettingPrivacy flag.
            isMaker = liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                    || liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
            ProomSettingDialog(activity, isChatInnerLive, listener).apply {
                bindSeat(
                    seat,
                    ProomSettingPrivacy(
                        true,
                        isMaker,
                        true
                    )
                )
                show()
            }
        }
    }

    fun releaseSelfView() {
        liveLinkView.start()
    }

    /**
     * Stops and releases every remote seat, then empties seatMap; selfSeat and uidViewMap are left
     * untouched.
     */
    fun clearAllSeats() {
        for (seat in seatMap.values) {
            clearSeat(seat)
        }
        seatMap.clear()
    }

    override fun onSeatSelected(index: Int) {
        // Index 0 means the local seat; action 6 is reported only when a seat exists.
        val seat = if (index == 0) selfSeat else seatMap[index]
        if (seat != null) {
            showSeatSettings(seat)
            viewModel.reportAction(6)
        }
    }

    /**
     * Opens the seat user's H5 profile, flagged when that user is the room's matchmaker.
     */
    override fun onSeatInvite(index: Int) {
        val seat = if (index == 0) selfSeat else seatMap[index]
        if (seat != null) {
            seat.user_info?.toInfoBean()?.let { user ->
                openUserH5(user, isMatchmaker(user.uid))
            }
        }
    }

    override fun onSeatLock(index: Int) {
        // Looks only in seatMap, so index 0 finds nothing unless a remote seat carried seat_id 0;
        // the local user's own seat goes to showSeatSettings, which then opens the self profile.
        seatMap[index]?.let { seat ->
            seat.user_info?.toInfoBean()?.let {
                if (TextUtils.equals(it.uid, myUid)) {
                    showSeatSettings(seat)
                } else {
                    viewModel.openUserProfile(it)
                }
                viewModel.reportAction(13)
            }
        }
    }

    override fun onSeatLeave(index: Int) {
        // Opens the honored-guest dialog on page 1 and passes this seat index along.
        showHonoredGuestDialog(true, index)
    }

    override fun onSeatMute(index: Int) {
        // Resets beauty to FaceBeautySource's float map; the beautyParams observer then pushes it
        // into the local view.
        viewModel.beautyParams.setValue(FaceBeautySource.toFloatMap())
    }

    fun clearSelfView() {
        liveLinkView.stop()
    }

    /**
     * Own uid returns selfSeat, even when that is null; otherwise a linear scan of remote seats,
     * with null when none matches.
     */
    fun findSeatByUid(uid: String): LinkSeat? {
        if (TextUtils.equals(uid, myUid)) {
            return selfSeat
        }
        for (seat in seatMap.values) {
            if (TextUtils.equals(uid, seat.user_info?.uid)) {
                return seat
            }
        }
        return null
    }

    /**
     * Returns the live map rather than a copy, so caller edits change what the next updateSeats
     * compares against.
     */
    fun getSeatMap(): HashMap<Int, LinkSeat> {
        return seatMap
    }

    fun getMyUidList(): List<String> {
        val uidList: ArrayList<String> = ArrayList<String>()
        // Reads the uid fresh from UserUtils instead of the cached myUid.
        uidList.add(UserUtils.getUid())
        return uidList
    }

    fun isSelfLinkShowing(): Boolean {
        return liveLinkView.isEffectActive()
    }

    /**
     * 显示音量指示
     */
    fun showVolumeIndicators(trtcVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        // Only volumes above 5 animate, e.g. 6 does and 5 does not; uids without a mapped remote
        // view are ignored.
        trtcVolumes?.forEach { info ->
            if (info.volume > 5) {
                uidViewMap[info.userId]?.startVoiceAnim()
            }
        }
    }

    /**
     * 显示荣誉嘉宾弹窗
     */
    fun showHonoredGuestDialog(shouldConfirm: Boolean, index: Int?) {
        // Needs the activity plus a non-empty matchmaker uid and live id; otherwise nothing is
        // shown or reported.
        val activity = activityRef.get() ?: return
        val matchMakerId = viewModel.liveInfo.value?.matchmaker_info?.uid
        val liveId = viewModel.liveInfo.value?.live_id
        if (!TextUtils.isEmpty(matchMakerId) && !TextUtils.isEmpty(liveId)) {
            val liveType = viewModel.liveInfo.value?.live_type
            val fragment = HonoredGuestWrapperFragment(
                isHost = false,
                uid = matchMakerId!!,
                liveId = liveId!!,
                referenceId = liveType,
                initialPage = if (shouldConfirm) 1 else 0,
                extraId = index,
                allowLink = true,
                showOnlineUsers = false,
                showSingleGroup = UserUtils.isMatchmaker(),
                clickUserListener = clickUserListener
            )
            val fm = activity.supportFragmentManager
            val transaction = fm.beginTransaction()
            // Removing any earlier instance in the same transaction keeps one dialog under this
            // tag.
            val prevFragment = fm.findFragmentByTag("dialog_honored_guest_wrapper")
            if (prevFragment != null) {
                transaction.remove(prevFragment)
            }
            fragment.show(transaction, "dialog_honored_guest_wrapper")
            viewModel.reportAction(4)
        }
    }

    /**
     * Forwards user taps from the honored-guest dialog to the view model.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(user: ClickUserBean) {
            viewModel.showClickUser(user)
        }
    }
}
