/*
 * Drives a free-gift mission widget in a live room. Mission info from LiveGiftMissionService is
 * shown as a gift icon and, when it has a freeze time, as a countdown that a Timer refreshes every
 * 100 ms on the main thread. When the countdown ends the widget becomes tappable. A tap reports
 * the mission done, and the mission result then sends the backpack gift and loads the next
 * mission. bind must run before observeData so the widget exists, and unbind stops the timer.
 */
package com.alvevo.wedding.mission

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.constants.createGiftToken
import com.alvevo.wedding.gift.model.BackpackSendService
import com.alvevo.wedding.mission.ui.DialogFirstGiftMission
import com.alvevo.wedding.mission.ui.LiveGiftMissionView
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * ViewModel state is shared between the main thread and the Timer thread through remainingMs,
 * totalMs and active.
 */
class LiveGiftMissionViewModel : ViewModel() {
    private val missionService = LiveGiftMissionService()

    private var sendService = BackpackSendService()

    private var giftView: LiveGiftMissionView? = null

    private var matchmaker: MatchmakerInfoBean? = null
    private var uid: String? = null
    private var liveId: String? = null
    /**
     * Countdown length and time left in milliseconds; totalMs of 0 means no countdown is running.
     */
    private var totalMs: Int = 0
    private var remainingMs: Int = 0
    private var countdownTimer: Timer? = null
    private var firstGift: Boolean = false
    /**
     * True once the countdown has ended; a tap only reports the mission while this is set.
     */
    private var missionDone: Boolean = false
    /**
     * Held weakly so the first-gift dialog is skipped rather than shown on a context that has
     * gone.
     */
    private var contextRef: WeakReference<Context>? = null

    private var missionListener: LiveGiftMissionListener? = null
    /**
     * Cleared by unbind so pending timer ticks and new countdowns stop.
     */
    private var active: Boolean = true

    /**
     * Reports completion at the level of the mission currently held in missionInfoLiveData.
     */
    private fun reportMission(toUid: String) {
        missionService.missionInfoLiveData.value?.also {
            missionService.requestGiftMissionDone(toUid, it.level)
        }
    }

    private fun onMissionFinished() {
        stopCountdown()
        giftView?.setFreeGiftMode(false)
        giftView?.showTapHint()

        // The guard makes the finish event fire once per mission, even if several queued ticks
        // reach zero.
        if (!missionDone) {
            missionService.missionInfoLiveData.value?.also {
                EventManager.reportEventValue("freegift_finish", it.level)
            }
        }

        // stopCountdown has already set totalMs to 0, so later queued ticks skip their update.
        missionDone = true
    }

    private fun startCountdown() {
        // Cancelling first keeps a new mission from leaving two timers ticking.
        countdownTimer?.cancel()
        if (!active) return
        countdownTimer = Timer()
        updateProgressOnMain()

        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (!active) return
                updateProgressOnMain()
                // The decrement runs after the update is posted, so the main thread may read the
                // value after it has dropped.
                remainingMs -= 100
            }
        }, 100, 100)
    }

    private fun stopCountdown() {
        countdownTimer?.cancel()
        remainingMs = 0
        totalMs = 0
        countdownTimer = null
    }

    private fun updateProgressOnMain() {
        ThreadUtils.runOnMainThread(Runnable {
            // Example: totalMs 5000 and remainingMs 2900 show "2", because integer division
            // truncates, and a progress of 0.42.
            if (totalMs > 0) {
                giftView?.setGiftProgress(
                    (remainingMs / 1000).toString(),
                    (totalMs - remainingMs) * 1.0f / totalMs
                )
                if (remainingMs <= 0) {
                    onMissionFinished()
                }
            }
        })
    }

    /**
     * Only asks the service to fetch mission info again; observers react to the result.
     */
    fun release() {
        missionService.requestMissionInfo()
    }

    fun bind(
        matchmaker: MatchmakerInfoBean?,
        uid: String,
        liveId: String,
        rootView: View,
        owner: LifecycleOwner
    ) {
        this.matchmaker = matchmaker
        this.uid = uid
        this.liveId = liveId
        this.active = true
        // giftView stays null if the root has no such view, and every later use is null-safe.
        giftView = rootView.findViewById(R.id.live_gift_mission_view)
        contextRef = WeakReference(rootView.context)
        giftView?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                missionService.missionInfoLiveData.value?.also {
                    EventManager.reportEventValue("freegift_click", it.level)
                }
                // Before the countdown ends, a tap only shows a wait-a-bit toast.
                if (!missionDone) {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        "再等等，有免费礼物可以赠送给红娘哦~"
                    )
                    return
                }
                this@LiveGiftMissionViewModel.uid?.also {
                    reportMission(it)
                    giftView?.clearTips()
                }
            }
        })
    }

    fun observeData(owner: LifecycleOwner) {
        active = true
        // A null mission or one without an icon hides the widget and stops any countdown.
        missionService.missionInfoLiveData.observe(owner, Observer { data ->
            if (data != null && !TextUtils.isEmpty(data.gift_icon)) {
                // freeze_time is in seconds; null counts as 0, which shows the gift in non-free
                // mode with no countdown.
                totalMs = (data.freeze_time?:0) * 1000
                remainingMs = totalMs
                giftView?.also {
                    it.visibility = View.VISIBLE
                    it.showGiftIcon(data.gift_icon!!)
                    if (totalMs > 0) {
                        it.setFreeGiftMode(true)
                        it.setGiftProgress((totalMs / 1000).toString(), 0f)
                        startCountdown()
                    }else{
                        it.setFreeGiftMode(false)
                        stopCountdown()
                    }
                }
                EventManager.reportEventValue("freegift", data.level)
            } else {
                totalMs = 0
                remainingMs = 0
                stopCountdown()
                giftView?.visibility = View.GONE
            }
        })

        // Order matters: sendGift reads the current mission before missionInfoLiveData is replaced
        // by the next one.
        missionService.giftMissionLiveData.observe(owner, Observer {
            it?.cur_mission?.also { mission ->
                firstGift = mission.level == "1"
                sendGift()
                EventManager.reportEventValue("freegift_sucess", mission.level)
            }
            // Resets the done state for the next mission; setting null below hides the widget
            // through the first observer.
            missionDone = false
            if (it?.next_mission != null) {
                missionService.missionInfoLiveData.value = it.next_mission
            } else {
                missionService.missionInfoLiveData.value = null
            }
        })
    }

    fun unbind() {
        active = false
        stopCountdown()
        giftView?.hideView()
    }


    /**
     * 赠送背包礼物
     */
    fun sendGift() {
        // The gift id comes from the current mission, so this must run before the next mission is
        // published.
        val data = missionService.missionInfoLiveData.value
        val freeGiftId = data?.gift_id

        // Any missing live id, target uid or gift id silently skips sending.
        if (TextUtils.isEmpty(liveId)
            || TextUtils.isEmpty(uid)
            || TextUtils.isEmpty(freeGiftId)
        ) {
            return
        }

        // The token combines the sender's own uid with the gift id.
        val myUid = UserUtils.getUid()
        sendService.sendBackpack(
            liveId!!,
            uid!!,
            freeGiftId!!,
            createGiftToken(myUid, freeGiftId)
        ) { result ->
            result.either({
                // On failure, the error's message is shown as a toast.
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    it.message
                )
            }) {
                if (firstGift) {
                    // The dialog needs both a live context and a matchmaker; otherwise nothing is
                    // shown.
                    contextRef?.get()?.let {
                        if (matchmaker != null) {
                            DialogFirstGiftMission(it).apply {
                                showMatchmaker(matchmaker!!)
                                show()
                            }
                        }
                    }
                } else {
                    val toInvite = matchmaker?.let { matchmaker ->
                        if (matchmaker.isMale()) "" else ""
                    } ?: ""
                    // The success toast wording depends on whether the listener reports the user
                    // is on the mic; with no listener it counts as not on the mic.
                    if (missionListener?.isOnMic() == true) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            "礼物已赠送，快跟${toInvite}多点互动吧～"
                        )
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            "礼物已赠送，快申请上麦跟${toInvite}"
                        )
                    }
                }
            }
        }
    }

    fun setMissionListener(missionListener: LiveGiftMissionListener) {
        this.missionListener = missionListener
    }
}
