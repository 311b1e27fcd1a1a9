/*
 * Shows a countdown for the angel room on a watch screen and makes its rules and contribution
 * panels open half-screen H5 pages. The caller sets the live and author ids with setLiveInfo.
 * startCountdown then shows the panels and starts a one-second Timer, and hideViews hides them and
 * stops it. Whether the rules indicator appears depends on a counter in ProomLiveAngleManager,
 * which each rules click raises until it reaches 3.
 */
package com.alvevo.wedding.proom.watch

import android.view.View
import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.proom.live.ProomLiveAngleManager
import com.alvevo.wedding.proom.live.ui.ProomInfoView
import com.alvevo.wedding.statistics.EventManager
import java.util.Timer
import java.util.TimerTask

class ProomWatchAngelManager(private var rootView: View) {
    /**
     * Read once at construction, so a later config change does not affect this instance.
     */
    private val totalSeconds = GlobalConfigService.angelDuration

    private var liveId = ""
    private var authorId = ""
    private var remainingSeconds: Long = 0

    private val timeView =
        rootView.findViewById<ProomInfoView>(R.id.view_angel_time_left)
    private val ruleView =
        rootView.findViewById<ProomInfoView>(R.id.view_angel_rules)
    private val ruleIndicatorView =
        rootView.findViewById<View>(R.id.view_angel_rules_indicator)
    private val bangView =
        rootView.findViewById<ProomInfoView>(R.id.view_angel_bang)

    private var timer: Timer? = null

    init {
        // Opens the rules page with the ids current at click time, raises the shared counter no
        // higher than 3, and hides the indicator.
        ruleView.setOnClickListener {
            JumpUtils.HalfH5Inner
                .create(H5UrlConstants.ANGEL_ROOM_RULES)
                .setUserId(UserUtils.getUid())
                .setAuthorId(authorId)
                .setLiveId(liveId)
                .setShowTitle(false)
                .open()
            val ruleShowTime = ProomLiveAngleManager.ruleShowTime
            if (ruleShowTime < 3) {
                ProomLiveAngleManager.ruleShowTime = ruleShowTime + 1
            }
            ruleIndicatorView.visibility = View.GONE
            EventManager.reportEventFrom(
                "seven_livingroom_rules_click",
                "angel_livingroom_rules_consumer"
            )
        }

        bangView.setOnClickListener {
            JumpUtils.HalfH5Inner.create(H5UrlConstants.ANGEL_ROOM_CONTRIBUTION)
                .setUserId(UserUtils.getUid())
                .setAuthorId(authorId)
                .setLiveId(liveId)
                .setShowTitle(false)
                .open()
            EventManager.reportEvent(
                "quanchanggongxian_button_click"
            )

        }
    }

    /**
     * The click listeners read these fields only when tapped; until this runs they send the
     * initial values.
     */
    fun setLiveInfo(liveId: String, authorId: String) {
        this.liveId = liveId
        this.authorId = authorId
    }

    fun startCountdown(startTime: Long) {
        timeView.visibility = View.VISIBLE
        ruleView.visibility = View.VISIBLE
        bangView.visibility = View.VISIBLE
        // The indicator shows only while the shared counter, which each rules click raises, is
        // below 3.
        if (ProomLiveAngleManager.ruleShowTime < 3) {
            ruleIndicatorView.visibility = View.VISIBLE
        }
        // Cancelling the old timer first keeps a restart from leaving two tasks that both
        // decrement remainingSeconds.
        timer?.cancel()
        timer = Timer()
        // Example: totalSeconds 600 and startTime 120 give 480. A startTime beyond the total is
        // clamped to 0.
        remainingSeconds = totalSeconds - startTime
        if (remainingSeconds < 0) {
            remainingSeconds = 0
        }
        updateTimeView(remainingSeconds)
        // show the remaining time, then count down once per second
        timer?.schedule(object : TimerTask() {
            // Runs on the Timer thread, first after 1 ms and then every 1000 ms. With 480 it
            // redraws 480 and drops to 479, so each value stays about a second. Below zero the
            // task keeps firing but draws nothing.
            override fun run() {
                updateTimeView(remainingSeconds)
                remainingSeconds--
            }
        }, 1, 1000)
    }

    /**
     * Setting timer to null makes a repeated call skip the cancel.
     */
    fun hideViews() {
        timeView.visibility = View.GONE
        ruleView.visibility = View.GONE
        ruleIndicatorView.visibility = View.GONE
        bangView.visibility = View.GONE
        timer?.cancel()
        remainingSeconds = 0
        timer = null
    }

    /**
     * Skips negative values and posts to the main thread, because the Timer's thread calls it.
     */
    private fun updateTimeView(currentSeconds: Long) {
        if (currentSeconds < 0) {
            return
        }
        ThreadUtils.runOnMainThread {
            timeView.setInfoText(
                TimeUtils.formatClock(true, currentSeconds)
            )
        }
    }
}
