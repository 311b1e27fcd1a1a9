/*
 * Moves a viewer's link through the LinkWatchStatus states. The public calls ask the shared
 * WatchDetailViewModel to apply, accept, cancel or disconnect, and the observers set up in init
 * advance the status when replies arrive. An apply reply sets APPLY. An accept reply sets ACCEPT,
 * publishes to the link stream and requests the connect, and the connect reply sets CONNECT. Every
 * change goes through setStatus, which keeps the guest seat buttons, the view model, the global
 * linking flag and the listener in step. Seat lists from the room info or from link syncs rebuild
 * seatMap and the seat views.
 */
package com.alvevo.wedding.watch

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.alvevo.wedding.R
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.ui.LinkViewConfig
import com.alvevo.wedding.live.ui.LiveLinkView
import com.alvevo.wedding.live.ui.LiveLinkViewListener
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.ui.DialogLinkConfirm

/**
 * The viewer's link in a normal or exclusive room: applying for or accepting a seat, entering the
 * link's call room, hanging up, and the three seat views (host, male guest, female guest).
 */
class LinkWatchManager(
    rootView: ViewGroup,
    private val liveEngine: TXLiveCloudEngine,
    private val listener: LinkWatchListener
) : LiveLinkViewListener {

    /**
     * The listener must be a Fragment, otherwise this cast throws; the view model is scoped to
     * that fragment and shared with its other users.
     */
    private val viewModel: WatchDetailViewModel =
        ViewModelProviders.of(listener as Fragment).get(WatchDetailViewModel::class.java)
    /**
     * The view at list position i shows seat id i, because updateSeats and showEmotion look views
     * up by seat id.
     */
    private val linkViews: List<LiveLinkView> = listOfNotNull(
        rootView.findViewById(R.id.link_view_one),
        rootView.findViewById(R.id.link_view_two),
        rootView.findViewById(R.id.link_view_three)
    )
    private var status = LinkWatchStatus.IDLE
    /**
     * Holds the elapsedRealtime of the moment the link connected, or 0 while no link is up.
     */
    private var connectTime = 0L
    private var muted = false

    /** The seats taken, by seat id. */
    val seatMap = HashMap<Int, LinkSeat>()

    init {
        linkViews.forEachIndexed { index, view ->
            view.setLinkConfig(LinkViewConfig(true, index, false), index == 0, index == 1, this)
        }
        val owner = listener as Fragment
        viewModel.onLinkApply.observe(owner, Observer { either ->
            either?.either(observeLinkApplyFailure, {
                viewModel.linkTicket.value = it
                setStatus(LinkWatchStatus.APPLY)
            })
        })
        // A failed accept drops back to IDLE. A success stores the stream, shows the loading
        // state, publishes to forward_sn (or to sn when there is none), and only then asks the
        // server to connect.
        viewModel.onLinkAccept.observe(owner, Observer { either ->
            either?.either({ setStatus(LinkWatchStatus.IDLE) }, { stream ->
                viewModel.linkStream.value = stream
                setStatus(LinkWatchStatus.ACCEPT)
                enterLinkRoom(stream.forward_sn ?: stream.sn)
                viewModel.connectLink()
            })
        })
        // A failed connect stops the publish that the accept started and returns to IDLE. On
        // success, the returned room info replaces liveInfoData, which also reruns updateSeats
        // through the observer below. The viewer's link id is stored only when the info contains
        // one.
        viewModel.onLinkConnect.observe(owner, Observer { either ->
            either?.either({
                liveEngine.stopPublish()
                setStatus(LinkWatchStatus.IDLE)
            }, { info ->
                connectTime = SystemClock.elapsedRealtime()
                setStatus(LinkWatchStatus.CONNECT)
                viewModel.liveInfoData.value = info
                info.getMyLinkId()?.let { viewModel.linkIdBean.value = LinkIdBean(info.live_id, it) }
            })
        })
        // Two observers watch the same disconnect reply; the second one resets the local link on
        // success.
        viewModel.onLinkDisconnect.observe(owner, disconnectResultObserver)
        viewModel.onLinkDisconnect.observe(owner, Observer { either ->
            either?.either(observeLinkDisconnectLog, { showDisconnected() })
        })
        viewModel.onLinkReject.observe(owner, Observer { either ->
            either?.either(observeLinkRejectFailure, { setStatus(LinkWatchStatus.IDLE) })
        })
        // The seats come with the room, as on the host's side, then with each link sync.
        viewModel.liveInfoData.observe(owner, Observer { info -> info?.let { updateSeats(it.seats) } })
        // A null sync message clears every seat.
        viewModel.seatData.observe(owner, Observer { msg -> updateSeats(msg?.seats) })
    }

    private fun setStatus(newStatus: LinkWatchStatus) {
        status = newStatus
        // The guest seats' word: apply while idle, cancel while the apply waits.
        linkViews.drop(1).forEachIndexed { index, view ->
            view.updateEmptyButtonVisibility(newStatus == LinkWatchStatus.APPLY, index == 0)
        }
        viewModel.linkWatchStatusData.value = newStatus
        ActivityConstants.setLinking(newStatus == LinkWatchStatus.CONNECT)
        // The listener's loading flag is true only in ACCEPT, the stretch between the accept and
        // the connect.
        listener.onLinkWatchStateChanged(newStatus == LinkWatchStatus.ACCEPT)
    }

    private fun enterLinkRoom(streamId: String) {
        // Without the host's uid in the room info, nothing is published.
        val hostUid = viewModel.liveInfoData.value?.matchmaker_info?.uid ?: return
        // A host uid that is not a number becomes 0. The last flag is true unless the held invite
        // is marked as voice, so it stays true when no invite is held.
        val roomInfo = TXRoomInfo(
            UserUtils.getUid(),
            hostUid.toIntOrNull() ?: 0,
            streamId,
            UserUtils.getTimSign(),
            20,
            TXVideoConfig.COMMON_CONFIG,
            viewModel.linkInvite?.is_voice != true
        )
        liveEngine.startPublish(roomInfo)
    }

    private fun updateSeats(seats: List<LinkSeat>?) {
        // The map is rebuilt from scratch, so a seat missing from the new list disappears; when
        // seat ids repeat, the later entry wins.
        seatMap.clear()
        seats?.forEach { seatMap[it.seat_id] = it }
        val myUid = UserUtils.getUid()
        linkViews.forEachIndexed { index, view -> view.updateLinkSeat(seatMap[index], myUid) }
    }

    private fun showDisconnected() {
        liveEngine.stopPublish()
        connectTime = 0L
        setStatus(LinkWatchStatus.IDLE)
    }

    /** Applies for the guest seat of the viewer's gender. */
    fun applyLink() {
        // Ignored unless idle, so repeated taps send only one apply.
        if (status != LinkWatchStatus.IDLE) return
        viewModel.applyLink(if (UserManager.isMale()) 1 else 2)
    }

    fun onLinkButtonClick() {
        // IDLE applies, APPLY cancels, and CONNECT hands over to the host page; ACCEPT does
        // nothing while the link is being set up.
        when (status) {
            LinkWatchStatus.IDLE -> applyLink()
            LinkWatchStatus.APPLY -> disconnectLink()
            LinkWatchStatus.CONNECT -> listener.onPrimaryAction()
            else -> { }
        }
    }

    /**
     * The host's invite: an auto-link invite is taken at once, any other is confirmed first.
     */
    fun onLinkInvite(msg: MsgLinkInviteBean) {
        val activity = (listener as Fragment).activity ?: return
        if (msg.autoLink == true) {
            checkAcceptPermissionFor(activity, msg)
            return
        }
        val dialog = DialogLinkConfirm(activity, LinkInviteConfirmListener(activity, this, msg))
        // The dialog receives the free card count (0 when unknown) and the current live id.
        dialog.bindInvite(msg, viewModel.freecardNumber.value ?: 0, viewModel.liveInfoData.value?.live_id)
        dialog.show()
    }

    /** A viewer in mystery mode must leave it before taking the mic. */
    fun checkAcceptPermissionFor(activity: FragmentActivity, bean: MsgLinkInviteBean) {
        if (UserManager.isMystery()) {
            val dialog = CustomDialogNew(activity)
            dialog.setMessageText(StringUtils.getString(R.string.mystery_tip_link))
            dialog.setDismissListener(AcceptPermissionDismissListener(this, activity, bean))
            dialog.show()
        } else {
            runApply(activity, bean)
        }
    }

    /** Accepts the invite; the accept reply starts the link. */
    fun runApply(activity: Activity, bean: MsgLinkInviteBean) {
        // The invite is stored first so that enterLinkRoom can read its voice flag when the accept
        // reply arrives.
        viewModel.setLinkInvite(bean)
        viewModel.replyLinkInvite(bean.live_id, bean.ticket_id, true)
    }

    fun rejectLinkInviteFor(bean: MsgLinkInviteBean) {
        viewModel.replyLinkInvite(bean.live_id, bean.ticket_id, false)
    }

    fun disconnectLink() {
        // The server is told according to the current state, and then the local link is always
        // torn down, even when idle or accepted.
        when (status) {
            LinkWatchStatus.CONNECT -> viewModel.disconnectLink()
            LinkWatchStatus.APPLY -> viewModel.cancelApply()
            else -> { }
        }
        showDisconnected()
    }

    fun getConnectTime(): Long = connectTime

    fun toggleMute() {
        muted = !muted
        liveEngine.setMute(muted)
        viewModel.muteLink(muted)
        viewModel.observableMuteState.value = muted
    }

    fun isConnected(): Boolean = status == LinkWatchStatus.CONNECT

    fun isAccepted(): Boolean = status == LinkWatchStatus.ACCEPT

    fun isSeatActive(): Boolean = status == LinkWatchStatus.CONNECT

    fun stopLinkPublish() {
        liveEngine.stopPublish()
        setStatus(LinkWatchStatus.IDLE)
    }

    fun forceStopPublish() {
        stopLinkPublish()
    }

    /** After the room is loaded again, a link that was up is published again. */
    fun resumeLinkWatch() {
        // Only a connected link with a stored stream is published again, using the same stream-id
        // choice as on accept.
        val stream = viewModel.linkStream.value ?: return
        if (status == LinkWatchStatus.CONNECT) {
            enterLinkRoom(stream.forward_sn ?: stream.sn)
        }
    }

    fun refreshLink() {
        linkViews.forEach { it.refreshLinkState() }
    }

    fun resumeLinkStream() {
        liveEngine.setVideoEnabled(true)
    }

    fun stopLinkStream() {
        liveEngine.setVideoEnabled(false)
    }

    fun resetLinkState() {
        // Goes to IDLE without stopping the publish, unlike stopLinkPublish.
        setStatus(LinkWatchStatus.IDLE)
    }

    fun releaseSeats() {
        seatMap.clear()
        linkViews.forEach { it.resetLink() }
    }

    fun getSeatUids(): List<String> = seatMap.values.mapNotNull { it.user_info?.uid }

    fun getActiveLinkView(): View? = linkViews.firstNotNullOfOrNull { it.getVisibleEmptyButton() }

    fun showEmotion(msg: MsgEmotionBean) {
        // The emotion shows on its sender's seat; a sender without a seat, or whose seat id has no
        // view, shows nothing.
        val uid = msg.operate_by?.uid ?: return
        val seat = seatMap.values.firstOrNull { it.user_info?.uid == uid } ?: return
        linkViews.getOrNull(seat.seat_id)?.showEmotion(msg)
    }

    override fun onLinkSeatClicked(seatIndex: Int) {
        seatMap[seatIndex]?.user_info?.let { listener.onUserInfoShow(it.toInfoBean()) }
    }

    override fun onLinkSeatInvited(seatIndex: Int) {
        onLinkSeatClicked(seatIndex)
    }

    override fun onLinkSeatMuted(seatIndex: Int) {
        toggleMute()
    }

    override fun onLinkSeatKicked(seatIndex: Int) {
        listener.onPrimaryAction()
    }

    override fun onLinkSeatLocked(seatIndex: Int) {
    }

    override fun onLinkSeatUnlocked(seatIndex: Int) {
    }

    override fun onLinkSeatVideoToggled(seatIndex: Int) {
        listener.onSettingClick()
    }

    override fun onLinkSeatAudioToggled(seatIndex: Int) {
        onLinkButtonClick()
    }
}
