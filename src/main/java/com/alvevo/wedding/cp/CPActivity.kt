/*
 * The intent decides how the activity starts: a call bean shows the ringing view, the match flag
 * starts matching, and anything else finishes at once. CPViewModel holds the call's shared state.
 * Its linkStatus drives the screens: ACCEPT enters the room, CONNECT shows the connected view and
 * DISCONNECT finishes. That status is moved by the peer's EventBus messages, the button listeners
 * and the link and billing callbacks. CPLinkManager owns the room and the streams, and
 * CPDeductManager bills the caller; onDestroy releases both, along with the ringtone, matching and
 * listeners.
 */
package com.alvevo.wedding.cp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.media.Ringtone
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.cp.model.CPCallBean
import com.alvevo.wedding.cp.model.CPCancelReason
import com.alvevo.wedding.cp.model.CPIncomeBean
import com.alvevo.wedding.cp.model.CPLinkStatus
import com.alvevo.wedding.cp.model.CPLinkTicketBean
import com.alvevo.wedding.cp.model.CPMatchViewModel
import com.alvevo.wedding.cp.model.CPRejectReason
import com.alvevo.wedding.cp.model.CPViewModel
import com.alvevo.wedding.cp.model.MsgIMLinkCloseBean
import com.alvevo.wedding.cp.model.MsgIMLinkIdBean
import com.alvevo.wedding.cp.model.MsgIMLinkTicketBean
import com.alvevo.wedding.cp.ui.CPAudioCallView
import com.alvevo.wedding.cp.ui.CPAudioReceiveView
import com.alvevo.wedding.cp.ui.CPMatchListener
import com.alvevo.wedding.cp.ui.CPMatchView
import com.alvevo.wedding.cp.ui.CPReceiveListener
import com.alvevo.wedding.cp.ui.CPVideoCallView
import com.alvevo.wedding.cp.ui.CPVideoReceiveView
import com.alvevo.wedding.cp.ui.ICPCallView
import com.alvevo.wedding.cp.ui.ICPReceiveView
import com.alvevo.wedding.databinding.ActivityCpBinding
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.getCallTitle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A one-to-one voice or video call: matching a partner, ringing as caller or callee, the
 * connected call with its billing, and the income summary when it ends.
 */
class CPActivity : SnackBarActivity() {
    private lateinit var binding: ActivityCpBinding
    private lateinit var viewModel: CPViewModel
    private var matchViewModel: CPMatchViewModel? = null
    private var matchView: CPMatchView? = null
    private var callView: View? = null
    private var receiveView: ICPReceiveView? = null
    /**
     * Created when the ringing view is shown for a video call, otherwise on entering the room; it
     * is null before that, so each use is null-checked.
     */
    private var linkManager: CPLinkManager? = null
    private var deductManager: CPDeductManager? = null
    private var ringtone: Ringtone? = null
    private val callListener = CPActivityCallListener(this)

    /**
     * Room callbacks: entering the room moves the call on to connected, and a failure shows its
     * message, if any, and ends the call with the given reason.
     */
    private val linkListener = object : CPLinkListener {
        override fun onRoomEntered() {
            viewModel.connectLink()
        }

        override fun onLinkFailed(reason: Int, message: String?) {
            message?.let { ToastUtils.showShortToast(AppEnv.getContext(), it) }
            viewModel.disconnectLink(reason)
        }
    }

    /**
     * Only a failed charge acts: it shows the message and hangs up as a user action.
     */
    private val deductListener = object : CPDeductListener {
        override fun onDeductStart() {
        }

        override fun onDeductFinish() {
        }

        override fun onDeductFailed(message: String) {
            ToastUtils.showShortToast(AppEnv.getContext(), message)
            viewModel.disconnectLink(CPCancelReason.ACT.code)
        }
    }

    private val receiveListener = object : CPReceiveListener {
        override fun onHangUpClick() {
            viewModel.disconnectLink(CPCancelReason.ACT.code)
        }

        override fun onMuteClick() {
            // Toggles the mute value, reading null as unmuted; the observer in observeCall passes
            // the new value to the engine.
            viewModel.mute.value = viewModel.mute.value != true
        }

        override fun onCloseClick() {
            viewModel.disconnectLink(CPCancelReason.ACT.code)
        }

        override fun onContactClick() {
        }

        override fun onPaymentClick() {
            HalfRechargeActivity.startFromContext(this@CPActivity, "invest_1v1", getCallTitle(isVoiceCall()))
        }

        override fun onSwitchCameraClick() {
            switchCameraStatic()
        }

        override fun onBeautyClick() {
            beautyClickStatic()
        }

        override fun onMenglianClick() {
            viewModel.toggleScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for the whole call or match.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityCpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this)[CPViewModel::class.java]
        viewModel.registerListener()
        // EventBus throws when an object registers twice, hence the check.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        // The observers are in place before handleIntent sets the first status.
        observeCall()
        handleIntent(intent)
    }

    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, false, 0)

    private fun handleIntent(intent: Intent?) {
        val bean = intent?.getParcelableExtra<CPCallBean>(KEY_CALL_BEAN)
        when {
            bean != null -> showCall(bean)
            // A call bean wins over the match flag, and the voice flag defaults to true.
            intent?.getBooleanExtra(KEY_MATCH, false) == true -> startMatch(intent.getBooleanExtra(KEY_VOICE, true))
            else -> finish()
        }
    }

    private fun observeCall() {
        // Any value on quit finishes, whatever it holds.
        viewModel.quit.observe(this, Observer { finish() })
        viewModel.mute.observe(this, Observer { linkManager?.setEngineMuted(it == true) })
        viewModel.linkStatus.observe(this, Observer { status ->
            when (status) {
                // Only these three statuses change the screen; INVITE, REJECT and the rest fall to
                // the empty branch.
                CPLinkStatus.ACCEPT -> enterRoom()
                CPLinkStatus.CONNECT -> showConnected()
                CPLinkStatus.DISCONNECT -> finish()
                else -> {
                }
            }
        })
    }

    // ---- matching ----

    private fun startMatch(isVoice: Boolean) {
        val model = ViewModelProviders.of(this)[CPMatchViewModel::class.java]
        matchViewModel = model
        model.voice = isVoice
        val view = CPMatchView(this, object : CPMatchListener {
            override fun onMatchFinished() {
                model.stopMatching()
                model.cancelMatch()
                finish()
            }
        })
        matchView = view
        view.bindVoiceMode(binding.backgroundIcon, isVoice)
        addContent(view)
        // Each result shows its price, if any, and asks again 3 s later, so matching keeps going
        // as a loop driven by its own results.
        model.resultLiveData.observe(this, Observer { result ->
            result.result?.let { view.showPriceInfo(it) }
            binding.root.postDelayed({ model.doMatch() }, MATCH_INTERVAL)
        })
        model.startMatching()
        // If no call info is set after model.timeout ms, matching stops and the idle text shows;
        // the activity stays open.
        binding.root.postDelayed({
            if (viewModel.callInfo.value == null) {
                model.stopMatching()
                model.cancelMatch()
                view.showIdleText()
            }
        }, model.timeout)
    }

    // ---- calling ----

    private fun showCall(bean: CPCallBean) {
        // Stops matching and removes its view first, when there is one.
        matchViewModel?.stopMatching()
        matchView?.let { removeContent(it) }
        viewModel.callInfo.value = bean
        viewModel.isFromCaller = bean.isCall
        // The caller flag decides what onBackPressed does while the call is still ringing.
        viewModel.ticketId = bean.linkTicket.ticket_id
        // Either ringing view is later cast to ICPCallView to show the peer's avatar, so each must
        // implement it.
        val view: View = if (bean.isVoice) CPAudioCallView(this, callListener) else CPVideoCallView(this, callListener)
        callView = view
        addContent(view)
        (view as ICPCallView).showPeerAvatar(binding.backgroundIcon, bean)
        viewModel.setLinkStatus(CPLinkStatus.INVITE)
        if (!bean.isVoice) {
            // A video call gets its link manager now, so the render view is up while ringing; a
            // voice call gets one in enterRoom.
            linkManager = CPLinkManager(binding.root, viewModel).also { it.showRenderView() }
        }
        // The ringtone plays on both the calling and the called side.
        startRingtone()
    }

    /**
     * Both sides publish into the room named after the caller.
     */
    private fun enterRoom() {
        stopRingtoneStatic()
        val bean = viewModel.callInfo.value ?: return
        // Reuses the video call's manager, or makes one for a voice call.
        val manager = linkManager ?: CPLinkManager(binding.root, viewModel).also { linkManager = it }
        manager.startLink(this, linkListener)
        // The caller joins the room of its own uid and the callee that of bean.uid. source_sn is
        // used when present, else the ticket id, and the last flag is true for video.
        val roomId = if (bean.isCall) UserUtils.getUid() else bean.uid
        manager.joinRoom(roomId, bean.source_sn ?: bean.linkTicket.ticket_id, !bean.isVoice)
    }

    private fun showConnected() {
        val bean = viewModel.callInfo.value ?: return
        // The ringing view is swapped for the connected one.
        callView?.let { removeContent(it) }
        callView = null
        val view = if (bean.isVoice) CPAudioReceiveView(this, receiveListener) else CPVideoReceiveView(this, receiveListener)
        receiveView = view
        addContent(view)
        view.showPeerAvatar(binding.backgroundIcon, bean)
        view.showCaller(bean.nickname ?: "")
        if (!bean.isVoice) linkManager?.playRemoteStream(bean.uid)
        // A video call is priced at video_price and a voice call at voice_price.
        val price = if (bean.isVoice) bean.linkTicket.voice_price else bean.linkTicket.video_price
        val linkId = viewModel.linkId
        // Only the caller is billed, and only if the link id message arrived before connecting and
        // a price is set; otherwise no charge starts.
        if (bean.isCall && linkId != null && price != null) {
            deductManager = CPDeductManager(deductListener, view.getContainer(), view.getContentView()).also {
                it.start(linkId, price, true)
            }
        }
    }

    private fun addContent(view: View) {
        // Each view fills the root and, being added last, is drawn above the earlier ones.
        binding.root.addView(view, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Does nothing when the view has no parent.
     */
    private fun removeContent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun isVoiceCall(): Boolean = viewModel.callInfo.value?.isVoice == true

    private fun startRingtone() {
        // With no default ringtone, or none that can be loaded, nothing plays and ringtone stays
        // null.
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) ?: return
        ringtone = RingtoneManager.getRingtone(this, uri)?.also { it.play() }
    }

    fun stopRingtoneStatic() {
        ringtone?.stop()
        ringtone = null
    }

    fun switchCameraStatic() {
        linkManager?.switchCamera()
    }

    fun beautyClickStatic() {
        linkManager?.switchViews()
    }

    /**
     * A paying user answers only with enough balance for the first minute.
     */
    fun checkBalanceStatic() {
        val ticket: CPLinkTicketBean = viewModel.callInfo.value?.linkTicket ?: return
        // A missing price counts as 0. A price of 60 against a cached balance of 50 opens the
        // recharge page and leaves the call unanswered, so the user has to accept again.
        val price = (if (isVoiceCall()) ticket.voice_price else ticket.video_price) ?: 0
        if (price > BalanceService.getCachedBalance()) {
            HalfRechargeActivity.startFromContext(this, "invest_1v1", getCallTitle(isVoiceCall()))
            return
        }
        viewModel.acceptLink()
    }

    // ---- the peer's messages, posted by CPViewModel ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: MsgIMLinkTicketBean) {
        // Messages for another ticket are ignored. A null reason means the peer accepted, which
        // the status observer turns into enterRoom; any reason closes the call.
        if (!viewModel.isTicketMatch(bean.ticket_id)) return
        bean.toast?.let { ToastUtils.showShortToast(AppEnv.getContext(), it) }
        if (bean.reason == null) {
            viewModel.setLinkStatus(CPLinkStatus.ACCEPT)
        } else {
            viewModel.setLinkStatus(CPLinkStatus.REJECT)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: MsgIMLinkIdBean) {
        // The link id is stored without a ticket check, and masked changes only when the message
        // carries it.
        viewModel.linkId = bean.link_id
        bean.is_masked?.let { viewModel.masked.value = it }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: MsgIMLinkCloseBean) {
        // Only the close of the current link counts. The called side sees its income before
        // DISCONNECT finishes the activity.
        if (bean.link_id != viewModel.linkId) return
        bean.toast?.let { ToastUtils.showShortToast(AppEnv.getContext(), it) }
        val info = viewModel.callInfo.value
        if (info != null && !info.isCall) {
            DialogCPIncome.start(this, CPIncomeBean(info.uid, info.nickname, info.avatar, info.isMale, bean.gift_amount, bean.tip_amount, bean.dur))
        }
        viewModel.setLinkStatus(CPLinkStatus.DISCONNECT)
    }

    override fun onBackPressed() {
        // Connected: hang up. Still ringing as the caller: withdraw the call. Called side: reject
        // as the user. super then finishes the activity.
        if (viewModel.isConnected()) {
            viewModel.disconnectLink(CPCancelReason.ACT.code)
        } else if (viewModel.isFromCaller) {
            viewModel.cancelApply(CPCancelReason.ACT.code)
        } else {
            viewModel.rejectLink(CPRejectReason.User.code)
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // The link manager follows the activity's resume and pause.
        linkManager?.onResume()
    }

    override fun onPause() {
        super.onPause()
        linkManager?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases whatever this activity may have started; each of these may be absent.
        stopRingtoneStatic()
        deductManager?.release()
        linkManager?.release()
        matchViewModel?.stopMatching()
        viewModel.unregisterListener()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    companion object {
        private const val KEY_CALL_BEAN = "key_cp_call_bean"
        private const val KEY_MATCH = "key_cp_match"
        private const val KEY_VOICE = "key_cp_voice"
        /**
         * Delay in ms between match requests.
         */
        private const val MATCH_INTERVAL = 3000L

        /**
         * Gives code outside the activity its private view model.
         */
        @JvmStatic
        fun getViewModel(activity: CPActivity): CPViewModel = activity.viewModel

        /**
         * Opens a call; fromOutside marks a start from a notification or scheme, outside any
         * screen of the app.
         */
        @JvmStatic
        fun start(context: Context, fromOutside: Boolean, bean: CPCallBean) {
            val intent = Intent(context, CPActivity::class.java)
            intent.putExtra(KEY_CALL_BEAN, bean)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start one, and so
            // does a start from outside the app's screens.
            if (fromOutside || context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startVoiceMatch(context: Context, isVoice: Boolean) {
            val intent = Intent(context, CPActivity::class.java)
            intent.putExtra(KEY_MATCH, true)
            intent.putExtra(KEY_VOICE, isVoice)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
