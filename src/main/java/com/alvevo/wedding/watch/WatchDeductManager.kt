/*
 * Charges the viewer for a live link while it lasts, and shows the elapsed time and the remaining
 * balance. The init block wires three LiveData observers on WatchDetailViewModel. Live info sets
 * the deduct type and price, a link id starts billing, and a change to an exclusive live type
 * restarts it. Paying users get a minute timer that calls performDeduct at each whole minute, or a
 * single deduct for plain links; other users get a second timer that only updates the clock. Each
 * deduct result goes to onDeductResult, which retries, reports to DeductListener or updates the
 * cached balance, and release stops both timers and keeps new ones from starting.
 */
package com.alvevo.wedding.watch

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.createLiveLinkToken
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.DeductBean
import com.alvevo.wedding.wallet.model.DeductService
import com.alvevo.wedding.wallet.model.DeductType
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.ui.DialogBalanceNotEnough
import com.alvevo.wedding.watch.ui.WatchDetailItemFragment
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * rootView must have a FragmentActivity context, since init casts it; fragment may be null, in
 * which case the view model and the observers are scoped to that activity instead.
 */
class WatchDeductManager(private val rootView: View, val deductListener:DeductListener, private val fragment: WatchDetailItemFragment?) {
    private val exclusiveTimeView: TextView
    private val exclusiveTitleView: TextView
    private val exclusiveValueView: TextView

    /**
     * Held weakly, so showBalanceNotEnough only builds and shows its dialog while the activity
     * still exists.
     */
    private val activityRef: WeakReference<FragmentActivity>
    private var running: Boolean = false
    /**
     * Seconds since the current timer started; both timers share it, and each start and each stop
     * resets it to 0.
     */
    private var elapsedSeconds: Long = 0
    private var secondTimer: Timer? = null
    private var minuteTimer: Timer? = null
    /**
     * Counts retries of consecutive failed deducts; it goes back to 0 on success, on failure code
     * 104 and after the retry limit.
     */
    private var retryCount = 0
    private var notEnoughDialog: DialogBalanceNotEnough?=null
    private var linkId: String? = null
    private var liveInfo: LiveInfoBean? = null
    private var viewModel: WatchDetailViewModel? = null
    /**
     * Set from total_amount on each successful deduct, or 0 when that field is null; it is written
     * only inside this class.
     */
    var totalAmount: Long = 0
        private set

    private val deductService = DeductService()
    /**
     * Ordinal of a DeductType, chosen by applyLiveType and sent as the deduct type.
     */
    private var deductType = 0
    /**
     * Amount sent with each paid deduct, also chosen by applyLiveType; it is 0 for live types it
     * does not recognise.
     */
    private var exclusivePrice = 0L

    init {
        // With a fragment, the view model comes from the fragment's store; the activity-scoped one
        // below is used only when fragment is null.
        viewModel = fragment?.run {
            ViewModelProviders.of(this).get(WatchDetailViewModel::class.java)
        }
        this.exclusiveTimeView = rootView.findViewById(R.id.exclusive_time_content)
        this.exclusiveTitleView = rootView.findViewById(R.id.special_link_title_textview)
        this.exclusiveValueView = rootView.findViewById(R.id.special_link_value_textview)
        this.activityRef = WeakReference(rootView.context as FragmentActivity)
        this.running = true
        val activity = rootView.context as FragmentActivity
        if (fragment == null){
            viewModel = ViewModelProviders.of(activity).get(WatchDetailViewModel::class.java)
        }
        running = true

        // The title shows the exclusive link price until an exclusive or exclusive-voice live type
        // rewrites it; the normal type leaves the text unchanged.
        exclusiveTitleView.text = "${GlobalConfigService.exclusiveLinkPrice}喜糖/分钟"
        exclusivePrice = GlobalConfigService.exclusiveLinkPrice
        // The price and balance views are shown only to paying users.
        if (UserManager.isPayingUser()) {
            exclusiveTitleView.visibility = View.VISIBLE
            exclusiveValueView.visibility = View.VISIBLE
        } else{
            exclusiveTitleView.visibility = View.GONE
            exclusiveValueView.visibility = View.GONE
        }
        // Observers are bound to the fragment's lifecycle when there is one, else the activity's.
        val owner = fragment ?: activity
        viewModel?.liveInfoData?.observe(owner, Observer {
            applyLiveInfo(it)
        })
        viewModel?.linkIdBean?.observe(owner, Observer {
            // A null value is ignored, so billing never starts without a link id.
            if (it==null) return@Observer
            LogManager.getInstance().log("watch_deduct", "linkIdBean:${it}")
            this.linkId = it.link_id

            val isExclusive = isExclusiveType(viewModel?.liveInfoData?.value?.live_type)
            // Reapplies the type from the view model's current live info, so deductType and the
            // price match it before billing starts.
            applyLiveType(viewModel?.liveInfoData?.value?.live_type)
            if (
                UserManager.isPayingUser()
            ) {
                // Paying users on an exclusive type are billed each minute by the timer, and for
                // any other type one deduct is made at once. Users who do not pay and are on an
                // exclusive type only see the running clock.
                if (deductType == DeductType.DEDUCT_TYPE_SPECIAL.ordinal|| deductType == DeductType.DEDUCT_TYPE_SPECIAL_VOICE.ordinal) {
                    runMinuteTimer()
                } else {
                    performDeduct()
                }
            }
            else if (isExclusive){
                runSecondTimer()
            }
        })

        viewModel?.liveTypeData?.observe(owner, Observer {
            LogManager.getInstance().log("watch_deduct", "changeExclusive, linkId:$linkId, live_id:${it.live_id}")
            // Only a switch to an exclusive type restarts timing, and starting the minute timer
            // also cancels the second timer.
            if (isExclusiveType(it.live_type)) {
                liveInfo?.live_type = it.live_type
                applyLiveType(it.live_type)
                if (UserManager.isPayingUser()){
                    runMinuteTimer()
                }else{
                    runSecondTimer()
                }
            }
        })
    }

    /**
     * Timer tasks call this off the main thread, so the view update and the listener call are
     * posted to the main thread.
     */
    private fun updateTimeView(totalSeconds: Long) {
        ThreadUtils.runOnMainThread {
            exclusiveTimeView.text = TimeUtils.formatClock(true, totalSeconds)
            deductListener.onElapsedChanged()
        }
    }

    private fun runSecondTimer() {
        // Cancelling first keeps a single second timer alive, and after release the running check
        // stops a new one from starting.
        secondTimer?.cancel()
        if (!running) return
        secondTimer = Timer()
        elapsedSeconds = 0
        updateTimeView(0)
        // The task runs after 1 ms and then every 1000 ms. Each tick shows the count and then
        // increments it, so after the initial 0 the clock reads 0, 1, 2 and so on.
        secondTimer?.schedule(object : TimerTask() {
            override fun run() {
                updateTimeView(elapsedSeconds)
                elapsedSeconds++
            }
        }, 1L, 1000L)
    }

    private fun runMinuteTimer() {
        minuteTimer?.cancel()
        secondTimer?.cancel()
        if (!running) return
        val timer = Timer()
        minuteTimer = timer
        elapsedSeconds = 0
        updateTimeView(0)
        // The task runs on the Timer's own thread and posts each tick to the main thread, where
        // the state is read and performDeduct is called.
        minuteTimer?.schedule(object : TimerTask() {
            override fun run() {
                ThreadUtils.runOnMainThread {
                    // A tick posted just before its timer was cancelled can still run; the
                    // identity check drops it once a newer timer has replaced this one or a stop
                    // has set minuteTimer to null.
                    if (minuteTimer !== timer) return@runOnMainThread
                    updateTimeView(elapsedSeconds)
                    // Deducts when elapsed is 0, 60, 120 and so on, so each minute is charged as
                    // it begins, the first one right at the start.
                    if (elapsedSeconds % 60 == 0L) {
                        performDeduct()
                    }
                    elapsedSeconds++
                }
            }
        }, 1L, 1000L)
    }

    private fun stopSecondTimer() {
        secondTimer?.cancel()
        elapsedSeconds = 0
        secondTimer = null
    }

    private fun stopMinuteTimer() {
        minuteTimer?.cancel()
        elapsedSeconds = 0
        minuteTimer = null
    }

    /**
     * Maps the live type to a deduct type and a price; both are read later by performDeduct.
     */
    private fun applyLiveType(liveType: Int?) {
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            deductType = DeductType.DEDUCT_TYPE_LINK.ordinal
            exclusivePrice = GlobalConfigService.normalLinkPrice
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
            deductType = DeductType.DEDUCT_TYPE_SPECIAL.ordinal
            exclusivePrice = GlobalConfigService.exclusiveLinkPrice
            exclusiveTitleView.text = "${exclusivePrice}喜糖/分钟"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            deductType = DeductType.DEDUCT_TYPE_SPECIAL_VOICE.ordinal
            exclusivePrice = GlobalConfigService.exclusiveVoiceLinkPrice
            exclusiveTitleView.text = "${exclusivePrice}喜糖/分钟"
        } else {
            deductType = DeductType.DEDUCT_TYPE_UNSPECIFIED.ordinal
            exclusivePrice = 0
        }
    }

    private fun applyLiveInfo(bean: LiveInfoBean) {
        this.liveInfo = bean
        applyLiveType(bean.live_type)
    }

    /**
     * Needs both live info and a link id and returns without charging if either is missing. For a
     * link-type deduct with free cards left, one free-card deduct with amount 0 replaces the paid
     * one.
     */
    private fun performDeduct() {
        val liveInfo = liveInfo ?: return
        val linkId = linkId ?: return
        var handled = false
        if (deductType == DeductType.DEDUCT_TYPE_LINK.ordinal) {
            // A missing free card count is treated as 0, so the paid path is taken.
            val freeCard = viewModel?.freecardNumber?.value ?: 0
            if (freeCard > 0) {
                handled = true
                val type = DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal
                deductService.deduct(
                    type,
                    liveInfo.live_id,
                    linkId,
                    0,
                    createLiveLinkToken(liveInfo.live_id, linkId)
                ) { onDeductResult(it, type) }
            }
        }
        if (!handled) {
            deductService.deduct(
                deductType,
                liveInfo.live_id,
                linkId,
                exclusivePrice,
                createLiveLinkToken(liveInfo.live_id, linkId)
            ) { onDeductResult(it,deductType) }
        }
    }

    /**
     * type is the deduct type actually sent, which lets a free-card deduct be told apart from a
     * paid one.
     */
    private fun onDeductResult(result: Either<Failure.FailureCodeMsg, DeductBean>,type:Int) {
        result.either({ failure ->
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            // Code 104 ends retrying at once and calls onBalanceNotEnough. Other failures are
            // retried up to 3 times, 1 second apart, and then onDeductFailed is called. For
            // example, four failures in a row give three retries, and the fourth reports and
            // resets the count.
            if (failure.code == 104) {
                retryCount = 0
                deductListener.onBalanceNotEnough()
            } else {
                if (retryCount < 3) {
                    retryCount++
                    ThreadUtils.postMainDelayedSafe({ performDeduct() }, 1_000)
                } else {
                    retryCount = 0
                    deductListener.onDeductFailed()
                }
            }
            // The free card count is refreshed after every free-card deduct, whether it failed or
            // succeeded.
            if (type == DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal) {
                viewModel?.refreshFreeCard()
            }
        }, { success ->
            retryCount = 0
            totalAmount = success.total_amount ?: 0
            // The balance is updated locally from the charged amount rather than fetched again.
            // For example, a cached 50 with amount 60 gives -10, which is raised to 0 before it is
            // saved and shown.
            var balance = BalanceService.getCachedBalance()
            val consume = success.amount
            balance -= consume ?: 0
            if (balance < 0) {
                balance = 0
            }
            BalanceService.saveBalance(balance)
            updateBalanceView(balance)
            if (type == DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal) {
                viewModel?.refreshFreeCard()
            }
        })
    }

    fun updateBalanceView(balance:Long) {
        exclusiveValueView.text = "我的喜糖:" + balance + "颗"

    }

    /**
     * Stops both timers and clears running, after which later observer events can no longer start
     * either timer.
     */
    fun release() {
        this.stopMinuteTimer()
        this.stopSecondTimer()
        this.running = false
    }

    fun showBalanceNotEnough(noEnoughBean: MsgLinkBalanceNoEnoughBean) {
        activityRef.get()?.let { activity ->
            if (this.notEnoughDialog == null) {
                val props = object : ConfirmDialogListener {
                    override fun onConfirm() {
                        // Both buttons stop the dialog's countdown, and confirm also opens the
                        // recharge screen from the same activity.
                        notEnoughDialog?.cancelTimer()
                        HalfRechargeActivity.startFromContext(
                            activity,
                            "invest_3ren_zhuanshu",
                            StringUtils.getString(R.string.recharge_title_exclusive)
                        )
                    }

                    override fun onCancel() {
                        notEnoughDialog?.cancelTimer()
                    }
                }
                this.notEnoughDialog = DialogBalanceNotEnough(activity, props)
            }

            notEnoughDialog?.show()
            notEnoughDialog?.setTitleText(noEnoughBean.text)
            notEnoughDialog?.startCountdown(noEnoughBean.expire)
        }
    }

    companion object

}
