/*
 * Watches a live host for idleness, driving everything from one main-looper handler. After
 * startCheck, a check message repeats every 5 s and asks listener.canHoldOn. A miss schedules a
 * 15-minute idle message, and when it fires a warning dialog with a 60-second countdown appears.
 * Confirming calls onAction(1), while letting the countdown run out calls listener.onHoldEnd. In
 * parallel, setting mute to true while checkMute is true schedules a 15-minute mute reminder. It
 * shows a similar dialog and countdown, and its confirm calls listener.onHoldStart. Dialogs appear
 * only after setActivity has supplied a live activity, and release clears the pending messages and
 * both countdowns.
 */
package com.alvevo.wedding.live

import android.app.Activity
import android.os.CountDownTimer
import android.os.Looper
import android.os.Message
import com.bralefen.base.WeakHandler
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.baseui.AlertDialogListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class HoldOnManager(val listener: HoldOnListener) : WeakHandler.IHandler {

    /**
     * Weak, so the manager does not keep the activity alive; both show methods return early when
     * it is cleared or destroyed.
     */
    private var mActivityRef: WeakReference<Activity>? = null

    /**
     * Built on the first showWarnDialog with the activity current at that moment, then reused on
     * every later show; muteWarnDialog follows the same pattern.
     */
    private var warnDialog: HoldOnWarnDialog? = null//警告Dialog

    private var muteWarnDialog: HoldOnWarnDialog? = null//静音警告Dialog

    /**
     * Replaced on each startWarnTimer after the previous one is cancelled, so only one warning
     * countdown runs at a time.
     */
    private var warnTimer: CountDownTimer? = null

    private var muteTimer: CountDownTimer? = null


    //是否在检测中 消息中使用
    private val checking = AtomicBoolean(false)

    //是否mute了 消息中使用
    var mute: Boolean = false
        set(value) {
            // Removing before reposting restarts the 15-minute window on every set to true; e.g.
            // muting at minute 0 and again at minute 10 moves the reminder from minute 15 to
            // minute 25. Unmuting hides the reminder and stops its countdown, so onHoldEnd is not
            // reached through it.
            field = value
            //清除静音15分钟消息
            handler.removeMessages(HOLD_MUTE_CHECK)

            //进行静音15分钟消息倒计时
            if (value && checkMute) {
                handler.sendEmptyMessageDelayed(HOLD_MUTE_CHECK, HOLD_MUTE_TIME)
            }

            if (!value) {
                //未静音，则取消静音Dialog及定时器
                if (muteWarnDialog != null && muteWarnDialog!!.isShowing) {
                    muteWarnDialog?.dismiss()
                }
                cancelMuteTimer()
            }
            LogManager.getInstance().log("HoldOnManager", "setMute, mute:$value, checkMute:$checkMute")
        }

    //是否是连麦模式 消息中使用
    var linkMode: Boolean = false

    //是否检测静音
    var checkMute: Boolean = false
        set(value) {
        // Turning this off drops a pending mute reminder; turning it on schedules nothing until
        // mute is set to true again.
        field = value
        if (!checkMute) {
            handler.removeMessages(HOLD_MUTE_CHECK)
        }
    }

    /**
     * Bound to the main looper, so the check messages and the dialogs they open run on the UI
     * thread.
     */
    private val handler = WeakHandler<HoldOnManager>(this, Looper.getMainLooper())


    /**
     * 显示15分钟静音提醒
     */
    private fun showMuteWarnDialog() {
        LogManager.getInstance().log("HoldOnManager", "showMuteWarnDialog")
        val activity = mActivityRef?.get() ?: return
        if (activity.isDestroyed) {
            return
        }
        //dialog  未初始化则 初始化dialog
        if (muteWarnDialog == null) {
            muteWarnDialog = HoldOnWarnDialog(activity, object : AlertDialogListener {
                override fun onConfirm() {
                    LogManager.getInstance().log("HoldOnManager", "onClickOk, mute")
                    listener.onHoldStart()
                }
            })
        }

        // The title is set on every show, so a change of linkMode shows up on the next reminder.
        if (linkMode) {
            //连麦模式警告文字
            muteWarnDialog?.setTitleText("您长时间闭麦，被判定为挂机，请点击【确定】按钮开麦，并调整连麦状态，否则将会被下麦")
        } else {
            //非连麦模式警告文字
            muteWarnDialog?.setTitleText("您长时间闭麦，被判定为挂机！请点击【确定】按钮开麦，并调整连麦状态，否则房间将会被关闭")
        }

        // Seeds the label before the first tick of the 60-second countdown.
        muteWarnDialog?.setSureText("确定（60s）")
        muteWarnDialog?.show()
        startMuteTimer()
    }

    /**
     * 显示警告Dialog
     */
    private fun showWarnDialog() {
        LogManager.getInstance().log("HoldOnManager", "showWarnDialog")
        val activity = mActivityRef?.get() ?: return
        if (activity.isDestroyed) {
            return
        }
        //dialog  未初始化则 初始化dialog
        if (warnDialog == null) {
            warnDialog = HoldOnWarnDialog(activity, object : AlertDialogListener {
                override fun onConfirm() {
                    LogManager.getInstance().log("HoldOnManager", "onClickOk")
                    // Cancelling first keeps onHoldEnd from firing after confirmation; onAction
                    // then restarts both windows only if checking is active.
                    cancelWarnTimer()
                    onAction(1)
                }
            })
        }
        if (linkMode) {
            //连麦模式警告文字
            warnDialog?.setTitleText("您长时间未露脸，被判定为挂机，请点击【确定】按钮，并调整连麦状态，否则将会被下麦")
        } else {
            warnDialog?.setTitleText("您长时间未露脸被判定为挂机！请点击【确定】按钮，并调整开播状态，否则房间将会被关闭")
        }
        warnDialog?.setSureText("确定（60s）")
        warnDialog?.show()
        startWarnTimer()
    }

    /**
     * 开始挂机倒计时
     */
    private fun startWarnTimer() {
        warnTimer?.cancel()
        // Ticks once per second for 60 seconds; integer division shows e.g. 59400 ms left as 59s.
        warnTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                warnDialog?.setSureText("确定（${(millisUntilFinished / 1000)}s）")
            }
            override fun onFinish() {
                val activity = mActivityRef?.get()
                if (activity == null || !activity.isDestroyed) {
                    warnDialog?.dismiss()
                }
                // Runs whether or not the dismissal above happened, ending the hold once the
                // minute passes unconfirmed.
                listener.onHoldEnd()
                LogManager.getInstance().log("HoldOnManager", "holdOnFinish")
            }
        }
        warnTimer?.start()
    }

    /**
     * 开始静音倒计时
     */
    private fun startMuteTimer() {
        muteTimer?.cancel()
        muteTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                muteWarnDialog?.setSureText("确定（${(millisUntilFinished / 1000)}s）")
            }

            override fun onFinish() {
                // Dismiss failures are swallowed so onHoldEnd below still runs.
                try {
                    if (muteWarnDialog?.isShowing == true) {
                        muteWarnDialog?.dismiss()
                    }
                } catch (e: Exception) {
                }
                listener.onHoldEnd()
                LogManager.getInstance().log("HoldOnManager", "mute holdOnFinish")
            }
        }
        muteTimer?.start()
    }

    /**
     * 取消挂机倒计时
     */
    private fun cancelWarnTimer() {
        warnTimer?.cancel()
    }

    /**
     *  取消静音倒计时
     */
    private fun cancelMuteTimer() {
        muteTimer?.cancel()
    }

    /**
     * 释放
     */
    fun release() {
        // Stops the check loop, the pending mute check and any running countdown.
        stopCheck()
        handler.removeMessages(HOLD_MUTE_CHECK)
        cancelWarnTimer()
        cancelMuteTimer()
    }


    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            //人脸检测消息
            HOLD_CHECK -> {
                // Dropping any queued copy keeps a single check loop before the repost at the end
                // of this branch.
                handler.removeMessages(HOLD_CHECK)
                // A positive check cancels the pending idle message and closes an open warning
                // together with its countdown.
                if (listener.canHoldOn()) {
                    LivingLog.logWarn("HoldOnManager", "face find")
                    handler.removeMessages(HOLD_ON)
                    if (warnDialog != null && warnDialog!!.isShowing) {
                        warnDialog?.dismiss()
                        cancelWarnTimer()
                    }
                } else {
                    LivingLog.logWarn("HoldOnManager", "face not find")
                    // Posts only when none is pending, so misses every 5 s do not push the
                    // deadline back; e.g. a first miss at 5 s fixes the warning at 15 min 5 s.
                    if (!handler.hasMessages(HOLD_ON)) {
                        handler.sendEmptyMessageDelayed(HOLD_ON, HOLD_ON_TIME)
                    }
                }
                // Reposted on both branches, so the check keeps running every 5 s until stopCheck
                // or release removes it.
                handler.sendEmptyMessageDelayed(HOLD_CHECK, HOLD_CHECK_TIME)
            }

            //15分钟无人操作，展示警告Dialog
            HOLD_ON -> {
                handler.removeMessages(HOLD_ON)
                showWarnDialog()
            }

            //15分钟静音检测
            HOLD_MUTE_CHECK -> {
                // Not reposted here, so one reminder appears per mute window until mute is set to
                // true again.
                showMuteWarnDialog()
            }
        }
    }


    /**
     * 初始化或者重置挂机检测
     */
    fun startCheck() {
        //有任务在执行，不重置任务
        if (checking.get()) return
        LogManager.getInstance().log("HoldOnManager", "startCheck ${warnDialog?.isShowing}")
        //挂机窗口
        if (warnDialog?.isShowing == true) {
            return
        }
        checking.set(true)
        // Clears stale messages and posts the first check 5 s out; the idle message comes later
        // from the first failed check or from onAction.
        handler.removeMessages(HOLD_ON)
        handler.removeMessages(HOLD_CHECK)
        handler.sendEmptyMessageDelayed(HOLD_CHECK, HOLD_CHECK_TIME)
    }

    /**
     * 取消挂机检测
     */
    fun stopCheck() {
        // With the flag cleared, onAction does nothing and a later startCheck is allowed to
        // restart the loop.
        checking.set(false)
        LogManager.getInstance().log("HoldOnManager", "stopCheck ")
        handler.removeMessages(HOLD_CHECK)
        handler.removeMessages(HOLD_ON)
    }

    /**
     * 有操作时重置挂机检测
     */
    fun onAction(faceCount: Int) {
        // faceCount is only logged; any call made while checking restarts both windows.
        LogManager.getInstance().log("HoldOnManager", "onAction $faceCount")
        if (!checking.get()) {
            return
        }
        // Removing before posting keeps one message of each kind; e.g. an action at minute 10
        // moves the warning from minute 15 to minute 25.
        handler.removeMessages(HOLD_ON)
        handler.removeMessages(HOLD_CHECK)
        //15分钟无人操作延时检测
        handler.sendEmptyMessageDelayed(HOLD_ON, HOLD_ON_TIME)
        //5s人脸检测
        handler.sendEmptyMessageDelayed(HOLD_CHECK, HOLD_CHECK_TIME)
    }

    fun setActivity(activity: Activity) {
        mActivityRef = WeakReference(activity)
    }

    companion object {
        private const val HOLD_CHECK = 100001                    //5s人脸检测
        /**
         * 5,000 ms between face checks.
         */
        private const val HOLD_CHECK_TIME: Long = 5 * 1000

        private const val HOLD_ON = 100002                    //15分钟无人操作延时检测消息
        /**
         * 900,000 ms; HOLD_MUTE_TIME below uses the same length.
         */
        private const val HOLD_ON_TIME: Long = 15L * 60L * 1000L

        private const val HOLD_MUTE_CHECK = 100003                    //15分钟静音提醒
        private const val HOLD_MUTE_TIME: Long = 15L * 60L * 1000L
    }
}
