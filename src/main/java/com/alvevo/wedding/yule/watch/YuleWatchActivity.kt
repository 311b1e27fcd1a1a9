/*
 * Hosts the entertainment live-room watch screen as an activity wrapping a single
 * YuleWatchFragment. Launch intents built by the companion start methods are parsed by
 * handleIntent into fields, and addFragment then creates the fragment from them. Later intents
 * arrive through onNewIntent and either switch the existing fragment to another room or only
 * follow an enter-bean schema for the same room. Custom messages, activity results, back presses
 * and network-recovery refetches are passed on to that one fragment. Gift, dot and enter-bean
 * values are one-shot: they are cleared once the fragment has received them.
 */
package com.alvevo.wedding.yule.watch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.WindowManager
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.network.NetWorkBean
import com.alvevo.wedding.network.NetworkStateManager
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.WatchMessageListener
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.enterLiveRoom
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * handleMessage is empty, so messages sent to this activity as a WeakHandler target have no
 * effect.
 */
class YuleWatchActivity : SnackBarActivity(), WeakHandler.IHandler, WatchMessageListener {
    /**
     * Set once by addFragment, to either a restored or a new instance; later rooms reuse it
     * through enterLive instead of replacing it.
     */
    private var fragment: YuleWatchFragment? = null
    private var liveInfo: LiveInfoBean? = null
    private var inviteInfo: MsgLinkInviteBean? = null
    private var giftPanel: String? = null
    private var giftId: String? = null
    private var needResume = false
    /**
     * Not cleared after use, so a value from an earlier intent is passed again unless a later
     * intent carries key_rec_from.
     */
    private var recFrom: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null
    /**
     * Starts as an empty string rather than null, so an intent with none of the id-bearing extras
     * still passes the null check in addFragment.
     */
    private var liveId: String? = ""
    /**
     * Registered in onCreate; unregistered in both finish and onDestroy.
     */
    private val messageManager = YuleWatchMessageManager(this)

    override fun handleMessage(msg: Message?) {}

    /**
     * When both enter_invite_info and enter_live_info are present, the live-info block runs second
     * and its id, type and operator win. inviteInfo is still kept, and liveInfo, which the invite
     * block nulls, is set again.
     */
    private fun handleIntent(intent: Intent, isNewIntent: Boolean) {
        // On the first call from onCreate this is null and isNewIntent is false, so the same-room
        // branch below cannot run.
        val originalLiveId = if (isNewIntent) liveId else null

        if (intent.hasExtra("enter_live_id")) {
            liveId = intent.getStringExtra("enter_live_id")
        }
        var originalLiveType = if (intent.hasExtra("enter_live_type"))
            intent.getIntExtra("enter_live_type", 0) else 0
        var operatorUid = ""
        var needEnter = true
        if (intent.hasExtra("enter_invite_info")) {
            inviteInfo = intent.getParcelableExtra("enter_invite_info")
            liveId = inviteInfo?.live_id
            originalLiveType = inviteInfo?.live_type ?: 0
            operatorUid = inviteInfo?.operate_by?.uid ?: ""
            liveInfo = null
        }
        if (intent.hasExtra("enter_live_info")) {
            liveInfo = intent.getParcelableExtra("enter_live_info")
            // With an invite extra also present, the invite just parsed stays set.
            if (!intent.hasExtra("enter_invite_info")) inviteInfo = null
            liveId = liveInfo?.live_id

            originalLiveType = liveInfo?.live_type ?: 0
            operatorUid = liveInfo?.matchmaker_info?.uid ?: ""
        }
        if (intent.hasExtra("enter_gift_panel")) {
            giftPanel = intent.getStringExtra("enter_gift_panel")
        }
        if (intent.hasExtra("enter_gift_id")) {
            giftId = intent.getStringExtra("enter_gift_id")
        }

        if (intent.hasExtra("key_rec_from")) {
            recFrom = intent.getStringExtra("key_rec_from")
        }

        if (intent.hasExtra("key_dot_from")) {
            dotFrom = intent.getStringExtra("key_dot_from")
        }

        if (intent.hasExtra("key_enter_bean")) {
            enterBean = intent.getParcelableExtra("key_enter_bean")
        }

        // A repeat intent for the room already shown does not re-enter or report. It only opens
        // the enter bean's schema, then clears the one-shot liveInfo, enterBean, gift and dot values.
        if (isNewIntent && TextUtils.equals(originalLiveId, liveId)) {
            val bean = enterBean
            if (bean != null && !TextUtils.isEmpty(bean.schema)) {
                // Same live room: only follow the schema carried by the enter bean
                val matchMakerUid = liveInfo?.matchmaker_info?.uid ?: ""
                val delayTime = bean.delay
                val schema = bean.schema
                // schema is known to be non-empty here because of the isEmpty check above.
                enterLiveRoom(this, delayTime, schema!!, matchMakerUid, liveId!!)
            }
            // inviteInfo is not cleared on this path.
            liveInfo = null
            enterBean = null
            giftPanel = null
            giftId = null
            dotFrom = null
            return
        }
        // True only for onNewIntent with a different room; on the first call the room is entered
        // by addFragment instead. Example: viewing "A", a new intent for "B" gives true.
        needEnter = isNewIntent && !TextUtils.equals(originalLiveId, liveId)

        // Reported for the first launch and for every room switch, but not for same-room repeats,
        // which have already returned.
        EventManager.reportLiveEvent("audience_watch_livestreaming", originalLiveType.toString() + "", liveId, operatorUid)
        if (needEnter && liveId != null) {
            // liveInfo is not passed here. If no fragment was ever added, the call is skipped, but
            // the fields below are cleared anyway.
            fragment?.enterLive(liveId!!, inviteInfo, giftPanel, giftId, recFrom, dotFrom, enterBean)
            inviteInfo = null
            giftPanel = null
            giftId = null
            dotFrom = null
            enterBean = null
        }
    }

    /**
     * Must run after handleIntent, since the fragment is built from the parsed fields. With a null
     * liveId no fragment is added, and every fragment?.call in this class does nothing. A fragment
     * restored from saved state is reused instead of adding another.
     */
    private fun addFragment() {
        // Looked up by the same tag used when adding below.
        val restored = supportFragmentManager.findFragmentByTag("yule_fragment") as? YuleWatchFragment
        if (restored != null) {
            fragment = restored
            return
        }
        val liveId = liveId
        if (liveId != null) {
            val transaction = supportFragmentManager.beginTransaction()
            fragment = YuleWatchFragment.newInstance(0, liveId, liveInfo, inviteInfo, giftPanel, giftId, recFrom, dotFrom, enterBean)
            if (fragment != null) {
                transaction.add(R.id.fl_main, fragment!!, "yule_fragment")
                // Allowing state loss avoids an exception if state is already saved, at the cost
                // that the add may not survive a restore.
                transaction.commitAllowingStateLoss()
            }
            // liveInfo and recFrom are kept; only the one-shot values already handed to
            // newInstance are cleared.
            inviteInfo = null
            giftPanel = null
            giftId = null
            dotFrom = null
            enterBean = null
        }
    }

    override fun onCustomMsgReceived(baseMsg: BaseCustomMsgBean) {
        // With no fragment, the message is dropped.
        fragment?.onReceiveMessage(baseMsg)
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    override fun finish() {
        // Render and link are released here rather than waiting for onDestroy, which unregisters
        // the message manager a second time.
        super.finish()
        messageManager.unregister()
        fragment?.releaseRender(false)
        fragment?.pauseLink()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passed on so the fragment sees results for requests started through the activity.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super is called only when no fragment is attached. Otherwise back only closes through the
     * fragment's own handling.
     */
    override fun onBackPressed() {
        if (fragment == null) {
            super.onBackPressed()
            return
        }
        fragment?.onBackPressedClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is kept on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.yule_act_watch)
        handleIntent(intent, false)
        addFragment()
        // Listeners are registered only after the fragment has been added or restored.
        messageManager.register()
        NetworkStateManager.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        messageManager.unregister()
        // Pending state in ActivityConstants is cleared with nulls whenever this activity is
        // destroyed.
        ActivityConstants.setPending(null, null)
        NetworkStateManager.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: ClosePlayEvent?) {
        // The comparison is by ordinal, so every close event except one typed TYPE_YULE finishes
        // this screen.
        if (bean != null && bean.closeType != PlayEventType.TYPE_YULE.ordinal) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // The activity's stored intent is not replaced here; only the fields parsed by
            // handleIntent change.
            handleIntent(intent, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        if (netWorkBean == null) {
            return
        }
        // STATE_NONE records a disconnect and shows a toast. STATE_WIFI, STATE_MOBILE and STATE_OTHER refetch
        // live info once, and only after such a disconnect.
        when (netWorkBean.state) {
            NetWorkBean.STATE_NONE -> {
                needResume = true
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_disconnected))
            }
            NetWorkBean.STATE_WIFI, NetWorkBean.STATE_MOBILE -> if (needResume) {
                fragment?.fetchLiveInfo()
                needResume = false
            }
            NetWorkBean.STATE_OTHER -> if (needResume) {
                fragment?.fetchLiveInfo()
                needResume = false
            }
        }
    }

    /**
     * These lifecycle overrides only call super and add no behaviour.
     */
    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, liveInfo: LiveInfoBean, giftPanel: String? = null, giftId: String? = null, dotFrom: String? = null, enterBean: LiveEnterBean? = null) {
            val intent = Intent(context, YuleWatchActivity::class.java)
            intent.putExtra("enter_live_info", liveInfo)
            if (giftPanel != null) {
                intent.putExtra("enter_gift_panel", giftPanel)
            }
            if (!TextUtils.isEmpty(giftId)) {
                intent.putExtra("enter_gift_id", giftId)
            }
            if (dotFrom != null) {
                intent.putExtra("key_dot_from", dotFrom)
            }
            if (enterBean != null) {
                intent.putExtra("key_enter_bean", enterBean)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithLiveId(context: Context, liveId: String, liveType: Int?) {
            val intent = Intent(context, YuleWatchActivity::class.java)
            intent.putExtra("enter_live_id", liveId)
            if (liveType != null) {
                intent.putExtra("enter_live_type", liveType)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithInvite(context: Context, inviteBean: MsgLinkInviteBean, giftPanel: String? = null, giftId: String? = null, dotFrom: String? = null, enterBean: LiveEnterBean? = null) {
            val intent = Intent(context, YuleWatchActivity::class.java)
            intent.putExtra("enter_invite_info", inviteBean)
            if (giftPanel != null) {
                intent.putExtra("enter_gift_panel", giftPanel)
            }
            if (!TextUtils.isEmpty(giftId)) {
                intent.putExtra("enter_gift_id", giftId)
            }
            if (dotFrom != null) {
                intent.putExtra("key_dot_from", dotFrom)
            }
            if (enterBean != null) {
                intent.putExtra("key_enter_bean", enterBean)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startFromRecommend(context: Context, liveInfo: LiveInfoBean, recFrom: String?) {
            val intent = Intent(context, YuleWatchActivity::class.java)
            intent.putExtra("enter_live_info", liveInfo)
            if (recFrom != null) {
                intent.putExtra("key_rec_from", recFrom)
            }
            context.startActivity(intent)
        }
    }
}
