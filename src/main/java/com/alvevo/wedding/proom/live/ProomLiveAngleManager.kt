/*
 * Runs the angel-room overlay of a live room. It reveals the time, rule, contribution, icon and
 * crown views, and sends their clicks to half-screen H5 pages or crown requests through the
 * activity-scoped ProomLiveViewModel. The crown button follows angelCrownStatus, and each
 * angelCanCrownInfo emission opens a confirm dialog that calls confirmCrown. startCountdown runs a
 * Timer whose ticks post to the main thread, where the clock is redrawn and a one-time warning
 * appears inside the last 15 minutes. At zero the countdown stops itself and notifies the
 * listener.
 */
package com.alvevo.wedding.proom.live

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.CustomAlertDialog
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.proom.live.model.ProomLiveViewModel
import com.alvevo.wedding.proom.live.ui.ProomInfoView
import com.alvevo.wedding.statistics.EventManager

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * The context of rootView has to be a FragmentActivity, because the field casts and init would
 * throw otherwise.
 */
class ProomLiveAngleManager(
    private var rootView: View,
    val angleListener: ProomLiveAngleListener
) {

    /**
     * This value is read once at construction, and every startCountdown restarts from it.
     */
    private val totalSeconds = GlobalConfigService.angelDuration

    private val timeView: ProomInfoView = rootView.findViewById(R.id.time_proom_info)
    private val ruleView: ProomInfoView = rootView.findViewById(R.id.rule_proom_info)
    private val ruleIndicatorView: View = rootView.findViewById(R.id.angle_rule_indicator)
    private val bangView: ProomInfoView = rootView.findViewById(R.id.bang)
    private val iconView: View = rootView.findViewById(R.id.icon)

    private val actionView: TextView = rootView.findViewById(R.id.join_action)
    /**
     * The view model is scoped to the activity, so this is the same instance, and the same crown
     * LiveData, that the activity's other components get.
     */
    private val viewModel: ProomLiveViewModel =
        ViewModelProviders.of(rootView.context as FragmentActivity)
            .get(ProomLiveViewModel::class.java)
    /**
     * The activity is held weakly so timer callbacks don't keep it alive, and the warning is only
     * built while it exists and isn't destroyed.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(rootView.context as FragmentActivity)

    private var timer: Timer? = null
    /**
     * It is decremented on the timer thread after each tick's value is posted, so the clock shows
     * the value from before the decrement.
     */
    private var remainingSeconds: Long = 0
    private var dialogShown: Boolean = false
    /**
     * The dialog is built lazily on the first warning and cleared by stopCountdown, so each run
     * gets a fresh one.
     */
    private var timeoutDialog: CustomAlertDialog? = null

    init {
        timeView.visibility = View.VISIBLE
        ruleView.visibility = View.VISIBLE
        bangView.visibility = View.VISIBLE
        iconView.visibility = View.VISIBLE
        actionView.visibility = View.VISIBLE
        // The indicator shows until the rule page has been opened three times through ruleView, a
        // count kept in preferences across app runs.
        if (ruleShowTime < 3) {
            ruleIndicatorView.visibility = View.VISIBLE
        }
        ruleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openRulesPage()
                // The count is capped at 3, and the indicator hides for this instance on any
                // click, whatever the count.
                if (ruleShowTime < 3) {
                    ruleShowTime++
                }
                ruleIndicatorView.visibility = View.GONE
            }
        })
        iconView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openRulesPage()
            }
        })
        bangView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openContribution()
            }
        })
        // Selected means crowning is still open: a click sends a crown request, and the crown
        // observer clears the selection once crowned.
        actionView.isSelected = true
        actionView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                viewModel.reportAction(15)
                if (v?.isSelected == true) {
                    doCancelCrown()
                } else {
                    val noConfirmCrown = viewModel.angelCrownStatus.value
                    if (noConfirmCrown != null && noConfirmCrown.crowned) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已加冕")
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "暂未达到出天使标准")
                    }
                }
            }
        })
        val activity = rootView.context as FragmentActivity
        // The observer is tied to the activity lifecycle, and each emission sets the text and the
        // selected state together.
        viewModel.angelCrownStatus.observe(activity, Observer {
            if (it.crowned) {
                actionView.isSelected = false
                actionView.text = "已加冕"
                // Once crowned, the 15-minute warning is suppressed; startCountdown resets the flag
                // from the current crown state.
                dialogShown = true
            } else {
                actionView.text = "加冕"
                actionView.isSelected = true
            }
        })
        // Every emission builds and shows a new dialog; only confirming acts, and cancelling
        // changes nothing.
        viewModel.angelCanCrownInfo.observe(activity, Observer {
            val dialog = ConfirmDialog(activity, object : ConfirmDialogListener {
                override fun onConfirm() {
                    viewModel.confirmCrown()
                }

                override fun onCancel() {

                }

            })
            dialog.setTitleText("确认加冕")
            // Server text is used when present; otherwise the content is built from the angel's
            // nickname.
            if (TextUtils.isEmpty(it.text)){
                dialog.setContentText("加冕麦上嘉宾\"" + (it.angel?.nickname) + "\"")
            }else{
                dialog.setContentText(it.text.toString())
            }
            dialog.setSureText("确认")
            dialog.show()
        })
    }


    private fun doCancelCrown() {
        // This is reached only while the action button is selected, and it delegates to the view
        // model's requestCrown.
        viewModel.requestCrown();
    }

    private fun openContribution() {
        viewModel.reportAction(11)
        val uid = UserUtils.getUid()
        // A missing live id becomes an empty string, so the page always receives a value.
        val liveId = viewModel.liveId ?: ""
        // The current user is passed as both user and author.
        JumpUtils.HalfH5Inner.create(H5UrlConstants.ANGEL_CONTRIBUTION_LIST)
            .setUserId(uid)
            .setAuthorId(uid)
            .setLiveId(liveId)
            .setShowTitle(false)
            .open()
        EventManager.reportEvent("quanchanggongxian_button_click")
    }

    /**
     * Both ruleView and iconView open this page, but only ruleView clicks advance ruleShowTime.
     */
    private fun openRulesPage() {
        viewModel.reportAction(16)
        val uid = UserUtils.getUid()
        val liveId = viewModel.liveId ?: ""
        JumpUtils.HalfH5Inner.create(H5UrlConstants.ANGEL_ROOM_RULES)
            .setUserId(uid)
            .setAuthorId(uid)
            .setLiveId(liveId)
            .setShowTitle(false)
            .open()
        EventManager.reportEventFrom(
            "seven_livingroom_rules_click",
            "angel_livingroom_rules_anchor"
        )
    }

    // Counts down once a second from the configured live duration.
    fun startCountdown() {
        // Any previous timer is cancelled first, so a second call never leaves two timers ticking.
        timer?.cancel()
        timer = Timer()
        remainingSeconds = totalSeconds
        // Seeding from the crown state means a crowned room never sees the warning, while an
        // uncrowned one gets it again on every run.
        dialogShown = viewModel.angelCrownStatus.value?.crowned == true
        // The first tick, 1 ms later, repeats this value before decrementing. With 3600 seconds
        // the clock reads 3600, then 3599 about a second later, and it reaches the 900-second
        // warning after 2700 decrements.
        updateCountdown(remainingSeconds)
        timer?.schedule(object : TimerTask() {
            override fun run() {
                updateCountdown(remainingSeconds)
                remainingSeconds--
            }

        }, 1, 1000)
    }

    // Warns once when 15 minutes are left and ends the countdown at zero.
    private fun updateCountdown(seconds: Long) {
        // Timer ticks arrive on a background thread, so views and dialogs are touched only inside
        // this main-thread runnable, using the seconds value passed in.
        ThreadUtils.runOnMainThread(object : Runnable {
            override fun run() {
                timeView.setInfoText(TimeUtils.formatClock(true, seconds))
                if (seconds <= 15 * 60) {
                    // At zero or below, stopCountdown cancels the timer and dismisses any warning
                    // before onAngleChanged is called.
                    if (seconds <= 0) {
                        stopCountdown()
                        angleListener.onAngleChanged()
                    } else if (!dialogShown) {
                        activityRef?.get()?.let {
                            if (!it.isDestroyed) {
                                if (timeoutDialog == null) {
                                    timeoutDialog = CustomAlertDialog(it, null).apply {
                                        setCancelable(true)
                                        setCanceledOnTouchOutside(true)
                                        setTitleText("温馨提示")
                                        setContentText("本场直播仅剩15分钟啦！\n请尽快完成天使加冕吧~")
                                        setSureText("知道了")
                                    }
                                }
                                timeoutDialog?.show()
                                dialogShown = true
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * This can be called repeatedly or before startCountdown, because each step handles a null
     * timer or dialog.
     */
    fun stopCountdown() {
        timeoutDialog?.dismiss()
        timer?.cancel()
        timer = null
        remainingSeconds = 0
        timeoutDialog = null
    }

    companion object {
        /**
         * This is the preference key under which ruleShowTime is stored.
         */
        val RULE_SHOW_TIME = "key_angle_rule_show_time"

        // How many times the rule page was opened; the indicator shows until it reaches 3.
        @JvmStatic
        var ruleShowTime: Int
            get() = PreferenceManager.getInt(RULE_SHOW_TIME, 0)
            set(value) {
                // Every assignment, including ruleShowTime++, writes straight to preferences, and
                // reads return 0 when nothing is stored.
                PreferenceManager.putInt(RULE_SHOW_TIME, value)
            }
    }
}
