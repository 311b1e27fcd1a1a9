/*
 * Binds a live room's seven video seat views to seat data and to the TRTC engine. The constructor
 * registers lifecycle-bound observers on the activity's ProomLiveViewModel; each seat list, from
 * live info or a link sync, goes through updateSeats. That method starts or stops remote playback,
 * binds the views, and rebuilds two shared tables: seatMap, keyed by seat id, and uidViewMap, from
 * user id to the view showing that user. Volume, emotion and lookup calls read those tables. Taps
 * on a seat view come back through the ProomLinkViewListener callbacks and open settings, cards,
 * invite, gift or beauty actions through the view model. rootView's context must be a
 * FragmentActivity, because it is cast for the weak reference, the view model and every observer.
 */
package com.alvevo.wedding.proom.live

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
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.proom.live.model.ProomLiveViewModel
import com.alvevo.wedding.proom.live.ui.ProomLinkView
import com.alvevo.wedding.proom.live.ui.ProomLinkViewListener
import com.alvevo.wedding.proom.live.ui.ProomSettingDialog
import com.alvevo.wedding.proom.live.ui.ProomSettingListener
import com.alvevo.wedding.proom.live.ui.ProomSettingPrivacy
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.statistics.getLiveTypeName
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

class ProomLinkLiveManager(
    private val rootView: View,
    private val liveCloudEngine: TXLiveCloudEngine
) : ProomLinkViewListener, TRTCCallback {

    /**
     * Held weakly so that dialogs are shown only while the activity is still reachable; once get()
     * returns null, the dialog code does nothing.
     */
    private val activityRef: WeakReference<FragmentActivity> =
        WeakReference(rootView.context as FragmentActivity)
    /**
     * Filled in init from proom_link_1 to proom_link_7, so each list index equals the seat id
     * (0..6) used everywhere else.
     */
    private val linkViews = ArrayList<ProomLinkView>()
    private var liveInfo: LiveInfoBean? = null
    private val linkApplyView: View = rootView.findViewById(R.id.cl_link_apply)
    private val linkApplyTitleView: TextView = rootView.findViewById(R.id.tv_link_apply_title)
    private val viewModel: ProomLiveViewModel =
        ViewModelProviders.of(rootView.context as FragmentActivity).get(ProomLiveViewModel::class.java)
    /**
     * Read once at construction; all of the "is this my seat" checks compare against this value.
     */
    private val myUid = UserUtils.getUid()

    /**
     * Keeps the seats from the previous update, so that the next update can tell which seat ids
     * have disappeared and must be released.
     */
    private val seatMap = HashMap<Int, LinkSeat>()
    /**
     * Cleared and rebuilt on every updateSeats call. It only holds seats whose id is 0..6 and
     * whose user has a non-null uid.
     */
    private val uidViewMap = HashMap<String, ProomLinkView>()
    /**
     * Set by updateSeatView when a seat belongs to the current user. It is reset only when a null
     * seat list arrives.
     */
    private var mySeat: LinkSeat? = null

    init {
        linkViews.add(rootView.findViewById(R.id.proom_link_1))
        linkViews.add(rootView.findViewById(R.id.proom_link_2))
        linkViews.add(rootView.findViewById(R.id.proom_link_3))
        linkViews.add(rootView.findViewById(R.id.proom_link_4))
        linkViews.add(rootView.findViewById(R.id.proom_link_5))
        linkViews.add(rootView.findViewById(R.id.proom_link_6))
        linkViews.add(rootView.findViewById(R.id.proom_link_7))

        // 红娘默认占据 0 号位置
        linkViews[0].outlineProvider =
            TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f).toFloat())
        linkViews[0].clipToOutline = true
        // Seat 0 is registered with a third flag of false, while seats 1..6 pass true. Every view
        // reports its taps back to this manager.
        linkViews[0].setSeatInfo(true, 0, false, this)

        for (i in 1..6) {
            linkViews[i].setSeatInfo(true, i, true, this)
            // Seats 1..6 start in the EMPTY_LIVE state until the first seat list arrives.
            linkViews[i].setEmptyStatus(ProomLinkView.EmptyStatus.EMPTY_LIVE.ordinal)
        }

        val oneRootView: ViewGroup = rootView.findViewById(R.id.fl_proom_link_1)
        oneRootView.outlineProvider =
            TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f).toFloat())
        oneRootView.clipToOutline = true

        // Observers are tied to the activity's lifecycle, so LiveData delivers updates only while
        // it is started and drops them when it is destroyed.
        viewModel.liveInfo.observe(
            rootView.context as FragmentActivity,
            object : Observer<LiveInfoBean> {
                override fun onChanged(bean: LiveInfoBean) {
                    this@ProomLinkLiveManager.liveInfo = bean
                    // 更新麦位类型
                    val liveType = bean.live_type
                        ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                    for (item in linkViews) {
                        item.updateLiveType(liveType)
                    }

                    updateSeats(bean.seats)
                    bean.matchmaker_info?.let {
                        linkViews[0].setMatchmakerLevel(it.matchmaker_level, it.isMale())
                    }
                    // Called only after the seats and the matchmaker level have been bound from
                    // this bean.
                    viewModel.onLiveInfoLoaded()
                }
            })

        viewModel.linkSync.observe(
            rootView.context as FragmentActivity,
            object : Observer<MsgLinkSyncBean> {
                override fun onChanged(bean: MsgLinkSyncBean) {
                    updateSeats(bean.seats)
                }
            })

        viewModel.beautyParams.observe(
            rootView.context as FragmentActivity,
            object : Observer<Map<String, Float>> {
                override fun onChanged(map: Map<String, Float>) {
                    // Beauty parameters are applied only to the seat 0 view.
                    linkViews[0].applyBeautyParams(map)
                }
            })

        viewModel.linkApplyCount.observe(
            rootView.context as FragmentActivity,
            object: Observer<Int?> {
                override fun onChanged(integer: Int?) {
                    // A null count is treated as 0. For example, 3 selects the apply button and
                    // shows "3人申请"; 0 deselects it and shows the default string.
                    val num = integer ?: 0
                    if (num > 0) {
                        val text = "${num}人申请"
                        linkApplyView.isSelected = true
                        linkApplyTitleView.text = text
                    } else {
                        val text = StringUtils.getString(R.string.proom_live_help_apply_link)
                        linkApplyView.isSelected = false
                        linkApplyTitleView.text = text
                    }
                }
            })

        viewModel.contributions
            .observe(rootView.context as FragmentActivity, object : Observer<ContributionsBean> {
                override fun onChanged(value: ContributionsBean) {
                    updateContributions(value)
                }
            })
    }

    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(user: ClickUserBean) {
            viewModel.handleClickUser(user)
        }
    }

    private fun updateContributions(value: ContributionsBean) {
        for (view in linkViews) {
            view.updateContributions(value)
        }
    }

    /**
     * Diffs the new list against seatMap. A null list unbinds all seven views, stops every known
     * stream and empties the map. Otherwise, any old seat whose id does not reappear in the new
     * list is released.
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        uidViewMap.clear()
        if (seats == null) {
            // Binding null clears each view; updateSeatView then skips the RTC handling because
            // there is no seat.
            for (i in 0..6) {
                updateSeatView(null, i)
            }
            mySeat = null
            for (seat in seatMap.values) {
                seat.user_info?.uid?.let { liveCloudEngine.stopPlayRTC(it) }
            }
            seatMap.clear()
            viewModel.hasLinkGuest.value = false
        } else {
            // Starts as every old seat. Each old seat whose id is present in the new list is taken
            // out, so only seat ids missing from the new list remain to be released.
            val releaseList = ArrayList<LinkSeat>()
            var onlyOwnerExist = false
            releaseList.addAll(seatMap.values)
            val size = seats.size
            for (i in 0 until size) {
                // seat_id is both the map key and the view index. An id outside 0..6 is still
                // stored in seatMap, but no view is bound for it.
                val index = seats[i].seat_id
                updateSeatView(seats[i], index)
                // 该麦位仍在，不再释放原来的麦位
                if (seatMap.containsKey(index)) {
                    val seat = seatMap[index]
                    releaseList.remove(seat)
                }
                // The new seat replaces the old entry under the same id. For example, old {0:A,
                // 2:B} and new [0:A, 3:B] leaves the map as {0, 2, 3} until old seat 2 is removed
                // below.
                seatMap[index] = seats[i]
                if (index in 0..6) {
                    seats[i].user_info?.let {
                        if (it.uid != null) {
                            uidViewMap[it.uid!!] = linkViews[index]
                        }
                    }
                }
            }
            for (i in releaseList) {
                seatMap.remove(i.seat_id)
                val movedUid = i.user_info?.uid
                // The user reappeared under another seat id, as B moving from 2 to 3 in the
                // example above. Only the old view is cleared; the stream is not stopped, because
                // updateSeatView has already started it on the new view.
                if (movedUid != null && uidViewMap.containsKey(movedUid)) {
                    linkViews.getOrNull(i.seat_id)?.clearLinkSeat()
                } else {
                    releaseSeat(i)
                }
            }
            // With onlyOwnerExist left false, a list holding only seat 0 gives false, and seats 0
            // and 2 give true.
            viewModel.hasLinkGuest.value = size > 1 || onlyOwnerExist
        }
    }

    /**
     * Stops the user's remote stream and empties the seat's view. getOrNull skips seat ids with no
     * view.
     */
    private fun releaseSeat(seat: LinkSeat) {
        seat.user_info?.let {
            if (it.uid != null) {
                liveCloudEngine.stopPlayRTC(it.uid!!)
            }
        }
        linkViews.getOrNull(seat.seat_id)?.clearLinkSeat()
    }

    /**
     * Ids outside 0..6 are ignored. A null seat only unbinds the view. Another user's seat starts
     * remote playback into the surface the view returns. The current user's seat is never played;
     * instead, its mute and camera state are pushed to the view model and the engine.
     */
    private fun updateSeatView(seat: LinkSeat?, i: Int) {
        if (i > 6 || i < 0) return
        linkViews[i].bindLinkSeat(seat, myUid)
        seat?.let { item ->
            if (!isMySeat(item)) {
                item.user_info?.let{
                    if (it.uid != null) {
                        liveCloudEngine.startPlayRTC(it.uid!!, linkViews[i].showCloudVideo())
                    }
                }
            } else {
                viewModel.linkMuteState.value = item.muted
                viewModel.linkMuteVideoState.value = item.camera_off
                // A null muted or camera_off value is treated as false, so audio and video stay
                // on.
                liveCloudEngine.setMute(item.muted ?: false)
                liveCloudEngine.stopVideoPublish(item.camera_off ?: false)
                mySeat = seat
            }
        }
    }

    fun resetMatchmakerView() {
        linkViews[0].showLinkPlayer()
    }

    /**
     * Releases every known seat and empties seatMap. uidViewMap and mySeat keep their current
     * contents.
     */
    fun clearSeats() {
        for (seat in seatMap.values) {
            releaseSeat(seat)
        }
        seatMap.clear()
    }

    fun stopMatchmakerView() {
        linkViews[0].resetToEmpty()
    }

    /**
     * Linear scan over the current seats. The first seat whose user uid matches is returned; null
     * means the uid is not seated.
     */
    fun findSeatByUid(uid: String): LinkSeat? {
        for (seat in seatMap.values) {
            if (TextUtils.equals(uid, seat.user_info?.uid)) {
                return seat
            }
        }
        return null
    }

    /**
     * Returns the live map itself, so callers see later updates, and any change they make affects
     * the next diff.
     */
    fun getSeatMap(): HashMap<Int, LinkSeat> {
        return seatMap
    }

    /**
     * Seats with no user, or with a null or empty uid, are skipped. The order follows HashMap
     * iteration.
     */
    fun getSeatUids(): List<String> {
        val list = ArrayList<String>()
        for (seat in seatMap.values) {
            seat.user_info?.let {
                if (it.uid != null && !TextUtils.isEmpty(it.uid!!)) {
                    list.add(it.uid!!)
                }
            }
        }
        return list
    }

    /**
     * The matchmaker seat counts as ready once its camera is running.
     */
    fun isMatchmakerViewReady(): Boolean {
        return linkViews[0].isCameraRunning()
    }

    private fun showSeatSettings(seat: LinkSeat) {
        // Tapping your own seat opens the view model's own-seat settings; any other seat opens the
        // dialog below.
        if (TextUtils.equals(seat.user_info?.uid, myUid)) {
            // 我的位置设置
            viewModel.reportAction(9)
            viewModel.showMySeatSetting()
            return
        }
        EventManager.reportEvent("others_video_setting_up_click")
        viewModel.reportAction(12)
        // 其他人的位置设置
        activityRef.get()?.let {
            // The second argument is true only in the angel multi-guest live type. isSeatEnabled
            // always answers false to the dialog.
            ProomSettingDialog(
                it,
                viewModel.liveType.value == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                object : ProomSettingListener {
                    override fun isSeatEnabled(seat: LinkSeat): Boolean {
                        return false
                    }

                    override fun onVideoToggle(seat: LinkSeat) {
                        // Requests the opposite of the current state, with null read as false. For
                        // example, camera_off null asks for true, turning the camera off.
                        viewModel.setSeatCameraOff(seat, !(seat.camera_off ?: false))
                    }

                    override fun onAudioToggle(seat: LinkSeat) {
                        viewModel.setSeatMuted(seat, !(seat.muted ?: false))
                    }

                    override fun onSeatKickRequest(seat: LinkSeat) {
                        // Kicking needs a second confirmation; only onConfirm sends kickSeat to
                        // the view model.
                        activityRef.get()?.let { activity ->
                            ConfirmDialog(activity, object : ConfirmDialogListener {
                                override fun onConfirm() {
                                    viewModel.kickSeat(seat)
                                }

                                override fun onCancel() {
                                }
                            }).apply {
                                setTitleText("将嘉宾${seat.user_info?.nickname}抱下麦，\n该用户将断开连麦")
                                show()
                            }
                        }
                    }
                }
            ).apply {
                // 私密选项打开状态
                bindSeat(
                    seat, ProomSettingPrivacy(
                        true,
                        liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value,
                        true
                    )
                )
            }.show()
        }
    }

    private fun isMatchmaker(uid: String?): Boolean {
        return TextUtils.equals(liveInfo?.matchmaker_info?.uid, uid)
    }

    private fun isMySeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUid)
    }

    /**
     * Opens the user-card H5 page only when the user uid is non-empty and the live info has a live
     * id; otherwise only the action report happens.
     */
    private fun showUserCard(user: UserInfoBean, isHost: Boolean) {
        viewModel.reportAction(11)
        val liveId = viewModel.liveInfo.value?.live_id
        val authorId = viewModel.liveInfo.value?.matchmaker_info?.uid
        if (!user.uid.isNullOrEmpty() && liveId != null) {
            JumpUtils.createH5Inner(H5UrlConstants.USER_CARD)
                .setUserId(UserUtils.getUid())
                .setLiveId(liveId)
                .setAuthorId(authorId)
                .setShare(false)
                .stampRandom(true)
                .setExtraParams(HashMap<String, String>().apply {
                    // Kotlin's toString on a nullable value gives "null", so a missing live type,
                    // gender or nickname is sent as that text.
                    this["live_type"] = viewModel.liveInfo.value?.live_type.toString()
                    this["uid"] = user.uid
                    this["is_maker"] = if (isHost) "1" else "0"
                    this["gender"] = user.gender.toString()
                    this["nickname"] = user.nickname.toString()
                })
                .open()
        }
    }

    /**
     * Returns without a dialog when the activity is gone or the matchmaker uid or live id is
     * missing. isMember selects page 1 instead of 0, and clickIndex is passed on as extraId.
     */
    fun showInviteDialog(isMember: Boolean, clickIndex: Int?) {
        viewModel.reportAction(4)
        // 观众申请
        activityRef.get()?.let {
            val matchmakerUid = viewModel.liveInfo.value?.matchmaker_info?.uid
            val liveId = viewModel.liveInfo.value?.live_id
            if (matchmakerUid.isNullOrEmpty() || liveId.isNullOrEmpty()) {
                return
            }
            val liveType = viewModel.liveInfo.value?.live_type
            val dialog = HonoredGuestWrapperFragment(
                isHost = false,
                uid = matchmakerUid,
                liveId = liveId,
                referenceId = liveType,
                initialPage = if (isMember) 1 else 0,
                extraId = clickIndex,
                allowLink = true,
                showOnlineUsers = false,
                showSingleGroup = UserUtils.isMatchmaker(),
                clickUserListener = clickUserListener
            )

            it.supportFragmentManager.run {
                beginTransaction().run {
                    // Removes any earlier dialog with the same tag in the same transaction, so at
                    // most one is shown. DialogFragment.show commits this transaction.
                    val prev = findFragmentByTag("dialog_honored_guest_wrapper")
                    if (prev != null) {
                        remove(prev)
                    }
                    dialog.show(this, "dialog_honored_guest_wrapper")
                }
            }
        }
    }

    /**
     * A tap on a seat that is present in seatMap opens its settings.
     */
    override fun onSeatClick(i: Int) {
        seatMap[i]?.let {
            showSeatSettings(it)
        }
    }

    /**
     * Opens the user card for the seated user and marks it as the host's card when that user is
     * the matchmaker.
     */
    override fun onSeatInvite(i: Int) {
        seatMap[i]?.user_info?.toInfoBean()?.let {
            showUserCard(it, isMatchmaker(it.uid))
        }
    }

    override fun onSeatKick(i: Int) {
        // Resets beauty to FaceBeautySource's values; the beautyParams observer then applies them
        // to the seat 0 view.
        viewModel.beautyParams.value = FaceBeautySource.toFloatMap()
    }

    /**
     * Reports which kind of mini card was tapped (anchor for seat 0, guest otherwise), then shows
     * it if the seat has a user.
     */
    override fun onSeatLock(i: Int) {
        viewModel.reportAction(13)
        if (i == 0) {
            EventManager.reportEventFrom(
                "video_anchor_minicard_click",
                getLiveTypeName(viewModel.liveType.value)
            )
        } else {
            EventManager.reportEventFrom(
                "video_honouredguest_minicard_click",
                getLiveTypeName(viewModel.liveType.value)
            )
        }

        seatMap[i]?.user_info?.toInfoBean()?.let {
            viewModel.showUserMiniCard(it)
        }
    }

    /**
     * Opens the invite dialog on its member page with the tapped seat index, and logs the event
     * variant for the current live type.
     */
    override fun onSeatMute(i: Int) {
        showInviteDialog(true, i)
        if (viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            EventManager.reportEventValue("anchor_invite_button_click", "social_video_invite_button")
        } else {
            EventManager.reportEventValue("anchor_invite_button_click", "angel_video_invite_button")
        }
    }

    /**
     * On your own seat this opens the seat settings; on anyone else's seat it opens the gift panel
     * for that user.
     */
    override fun onSeatClose(i: Int) {
        seatMap[i]?.let { seat ->
            seat.user_info?.toInfoBean()?.let {
                if (TextUtils.equals(it.uid, myUid)) {
                    showSeatSettings(seat)
                } else {
                    viewModel.showGiftPanel(it)
                    EventManager.reportEventValue(
                        "present_icon_click",
                        "livingroom_video_anchor_middle"
                    )
                }
            }
        }
    }

    /**
     * TRTC messages and callbacks are received but not acted on.
     */
    override fun onCallback(i: Int, string: String) {

    }

    override fun onMessage(uid: String, i: Int) {

    }

    /**
     * Only users mapped in uidViewMap can animate. For example, volume 6 plays the speaking
     * animation and volume 5 does not.
     */
    fun onVolumeChanged(trtcVolumeList: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        trtcVolumeList?.forEach {
            if (it.volume > 5) {
                // 音量大于 5 时播放说话动画
                var view = uidViewMap[it.userId]
                view?.playVoiceAnim()
            }
        }
    }

    /**
     * The emotion is shown only when the message is valid and its sender currently sits in one of
     * the seven views.
     */
    fun showEmotion(emotionMsg: MsgEmotionBean) {
        if (emotionMsg.isValid()) {
            emotionMsg.operate_by?.let {
                var view = it.uid?.let { it1 -> uidViewMap[it1] }
                view?.showEmotion(emotionMsg)
            }
        }
    }
}
