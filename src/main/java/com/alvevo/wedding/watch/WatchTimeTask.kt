/*
 * Counts seconds of watching a live stream on a background Timer. Each minute it sends the running
 * total to the server, and it drives a 10-second sign-in countdown. start() resets all state and
 * schedules a one-second tick. Each tick may call report(), then notifies the SignTimeListener,
 * then increments watchDuration. stop() cancels the tick, and listener callbacks arrive on the
 * Timer thread.
 */
package com.alvevo.wedding.watch

import android.text.TextUtils
import com.alvevo.wedding.home.model.SignDotService
import com.alvevo.wedding.home.model.SignDotType
import com.alvevo.wedding.watch.request.DotReportRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * 观看时长计时任务
 */
class WatchTimeTask {
    companion object

    private var timer: Timer ?= null
    private var liveId :String?= null

    // 签到埋点
    private var signId:String ?= null
    private var signInfo:String ?= null
    private var signEligible:Boolean = false

    private var listener :SignTimeListener ?= null

    // 观看时长(秒)
    private var watchDuration: Long = 0

    fun setListener(listener: SignTimeListener?) {
        this.listener = listener
    }

    fun start(liveId: String, signId: String?,signInfo: String?) {
        // Cancelling first stops a repeated start() from leaving an older timer ticking beside the
        // new one.
        timer?.cancel()
        timer = Timer()
        watchDuration = 0L
        signEligible = false
        this.liveId = liveId
        // for signal dot
        this.signId = signId
        this.signInfo = signInfo
        if (TextUtils.isEmpty(signId) == false) {
            listener?.onSignStart()

            // Countdown and done callbacks fire only when signId is non-empty and
            // SignDotService.isSign accepts signInfo.
            if (SignDotService.isSign(this.signInfo)) {
                signEligible = true
            }

        }

        // The first tick runs after 1 ms, then every 1000 ms, so watchDuration holds the whole
        // seconds elapsed when each tick checks it.
        timer?.schedule(timerTask {

            // This is true at 0, 60, 120 and so on, but the call at 0 returns early inside
            // report().
            if (watchDuration % 60 == 0L) {
                report()
            }

            // 观看满 10 秒完成签到
            val duration = 10L
            // The countdown reports 10 down to 1 on ticks 0 to 9, and sign-in completes once, on
            // tick 10.
            if (watchDuration == duration) {
                if (signEligible == true) {
                    SignDotService().reportDot(SignDotType.NEW_COMER_SIGN_DOT_SIGN_DONE.value, this@WatchTimeTask.signId, true)
                    listener?.onSignDone()
                }
            }else if(watchDuration < duration) {
                if (signEligible == true) {
                    listener?.onSignCountdown(duration - watchDuration)
                }
            }
            watchDuration++
        }, 1L, 1000L)
    }

    fun stop() {
        timer?.cancel()
        watchDuration = 0L
        timer = null
    }

    // 每分钟上报一次当前观看时长
    private fun report() {
        // Skips the report when there is no live id or no time has been watched yet.
        if (TextUtils.isEmpty(liveId) || watchDuration == 0L) return

        val bodyMap = HashMap<String, Any>()
        val subItem = HashMap<String, Any>()
        subItem["live_id"] = liveId!!
        subItem["watch_duration"] = watchDuration
        // The body is {"items": {"live_id": id, "watch_duration": seconds}}, and the response is
        // ignored.
        bodyMap["items"] = subItem
        HttpEngineFactory.create().apply {
            setRequest(DotReportRequest(bodyMap))
            setRequestListener (object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse?) {

                }

            })
        }.postJson()
    }
}
