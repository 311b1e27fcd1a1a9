/*
 * Plays one live room inside a single ProomWatchFragment. The companion start methods pack extras,
 * and handleIntent turns them into fields, both at creation and when a new intent arrives. In
 * onCreate those fields build the fragment. In onNewIntent they either switch the fragment to a
 * different room or only run the enter schema for the same room. The gift, dot and enter-bean
 * values are one-shot and are cleared once handed over. Custom messages, activity results, back
 * presses and network recovery are forwarded to the fragment, and a ClosePlayEvent that is not of
 * the multi type finishes the activity.
 */
package com.alvevo.wedding.proom.watch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.WindowManager
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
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

class ProomWatchActivity : SnackBarActivity(), WeakHandler.IHandler, WatchMessageListener {

    /**
     * This stays null when liveId was null at creation. Every forward below uses a safe call, so
     * in that case they do nothing.
     */
    private var fragment: ProomWatchFragment? = null
    private var liveInfo: LiveInfoBean? = null
    private var inviteInfo: MsgLinkInviteBean? = null
    private var giftPanel: String? = null
    private var giftId: String? = null
    /**
     * Set by STATE_NONE and cleared by the first reconnect, so each outage triggers at most one
     * reload.
     */
    private var wasDisconnected = false
    private var recFrom: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null
    /**
     * Starts as "" but can become null when an extra or a bean carries no id; addFragment and the
     * reload path then skip their work.
     */
    private var liveId: String? = ""
    /**
     * Registered in onCreate and unregistered in both finish and onDestroy, so a normal finish
     * unregisters it twice.
     */
    private val messageManager: ProomWatchMessageManager = ProomWatchMessageManager(this)

    private fun currentLiveId(): String? {
        return liveId
    }

    /**
     * The reload flag is true only from onNewIntent. The previous id is captured before the extras
     * below overwrite liveId. Later extras win: enter_live_info beats enter_invite_info, which
     * beats enter_live_id. Extras that are absent leave the earlier values in place, except that a
     * live info without an invite drops the earlier invite.
     */
    private fun handleIntent(intent: Intent, reload: Boolean) {
        var tempLiveId = if (reload) currentLiveId() else null
        var shouldReload = false

        if (intent.hasExtra("enter_live_id")) {
            liveId = intent.getStringExtra("enter_live_id")
        }

        // Stays 0 when no type is given; for example, startWithLiveId with a null type puts no
        // extra, so liveType is 0.
        var liveType = 0
        if (intent.hasExtra("enter_live_type")) {
            liveType = intent.getIntExtra("enter_live_type", 0)
        }

        var userId: String = ""
        if (intent.hasExtra("enter_invite_info")) {
            // A null parcel still clears liveInfo and sets both inviteInfo and liveId to null.
            val parcelableExtra = intent.getParcelableExtra("enter_invite_info") as MsgLinkInviteBean?
            inviteInfo = parcelableExtra
            liveId = parcelableExtra?.live_id
            liveType = inviteInfo?.live_type ?: 0
            userId = inviteInfo?.operate_by?.uid ?: ""
            liveInfo = null
        }

        if (intent.hasExtra("enter_live_info")) {
            val liveBean = intent.getParcelableExtra("enter_live_info") as LiveInfoBean?
            liveInfo = liveBean
            if (!intent.hasExtra("enter_invite_info")) inviteInfo = null
            liveId = liveBean?.live_id
            liveType = liveBean?.live_type ?: 0
            // With both extras present, the invite's live_id and operator uid are overwritten by
            // the live info's values, while inviteInfo itself is kept.
            userId = liveBean?.matchmaker_info?.uid ?: ""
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
            enterBean = intent.getParcelableExtra("key_enter_bean") as LiveEnterBean?
        }

        // The same room arriving again only follows the enter schema and returns early. It skips
        // the watch event and the room reload, and drops liveInfo, the enter bean, gift and dot
        // values so they are not reused.
        if (reload) {
            // Same room again: only follow the enter schema, the room itself is not reloaded
            if (TextUtils.equals(tempLiveId, liveId)) {
                // TextUtils.isEmpty treats null as empty, so passing this check guarantees the
                // schema!! below is non-null.
                val enterBean = this.enterBean
                if (enterBean != null && !TextUtils.isEmpty(enterBean.schema)) {
                    var matchmakerUid = liveInfo?.matchmaker_info?.uid
                    if (matchmakerUid == null) {
                        matchmakerUid = ""
                    }
                    val bean = this.enterBean
                    // A missing bean would give a delay of 0, but the check above already ensures
                    // the bean exists.
                    var delay = 0
                    if (bean != null) {
                        delay = bean.delay
                    }
                    val bean2 = this.enterBean
                    val schema = if (bean2 != null) bean2.schema else null
                    enterLiveRoom(this, delay, schema!!, matchmakerUid, liveId!!)
                }

                liveInfo = null
                this.enterBean = null
                this.giftPanel = null
                this.giftId = null
                this.dotFrom = null
                return
            } else {
                // A different room id, or a change from null to an id, triggers switchLive below.
                shouldReload = true
            }
        }

        // Reported on first entry and on a room switch, but never for a repeat of the same room,
        // which returned above.
        EventManager.reportLiveEvent("audience_watch_livestreaming", liveType.toString(), liveId, userId)

        if (shouldReload) {
            // With a null liveId nothing is switched and the one-shot values stay set. With a null
            // fragment they are cleared without being used.
            liveId?.let { currentId ->
                fragment?.let { fragment ->
                    fragment.switchLive(
                        liveId = currentId,
                        inviteInfo = this.inviteInfo,
                        giftPanel = this.giftPanel,
                        giftId = this.giftId,
                        recFrom = this.recFrom,
                        dotFrom = this.dotFrom,
                        enterBean = this.enterBean
                    )
                }
                this.giftPanel = null
                this.giftId = null
                this.dotFrom = null
                this.enterBean = null
            }
        }
    }

    /**
     * Does nothing when liveId is null. The gift, dot and enter-bean extras are consumed once by
     * the new fragment and then cleared. A fragment restored from saved state is reused instead.
     */
    private fun addFragment() {
        // After a configuration change the framework re-adds the tagged fragment, so a second one
        // is not stacked on top.
        val restored = supportFragmentManager.findFragmentByTag("proom_fragment") as? ProomWatchFragment
        if (restored != null) {
            fragment = restored
            return
        }
        liveId?.let {
            val beginTransaction = supportFragmentManager.beginTransaction()
            fragment = ProomWatchFragment.newInstance(
                position = 0,
                liveId = it,
                enterLiveInfo = liveInfo,
                inviteBean = inviteInfo,
                enterGiftPanel = giftPanel,
                enterGiftId = giftId,
                recFrom = recFrom,
                dotFrom = dotFrom,
                enterBean = enterBean
            )
            // newInstance returns a non-null value here, so the add and commit always run.
            fragment?.let { f ->
                beginTransaction.add(R.id.container_proom, f, "proom_fragment")
                beginTransaction.commitAllowingStateLoss()
            }
            giftPanel = null
            giftId = null
            dotFrom = null
            enterBean = null
        }
    }

    override fun onCustomMsgReceived(baseMsg: BaseCustomMsgBean) {
        // Messages arriving before the fragment exists, or when none was created, are dropped.
        fragment?.onCustomMessage(baseMsg)
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    /**
     * After super.finish the listener is removed and the fragment's closeLink is called.
     */
    override fun finish() {
        super.finish()
        messageManager.unregister()
        fragment?.closeLink()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super is called only when no fragment is attached. Otherwise the fragment decides whether
     * back exits.
     */
    override fun onBackPressed() {
        if (fragment == null) {
            super.onBackPressed()
            return
        }
        fragment?.showLiveMoreDialogExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.watch.ProomWatchActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        // Keeps the display awake while watching.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.layout_watch_room_activity)
        // The order matters: handleIntent must fill the fields before addFragment reads them to
        // build the fragment.
        handleIntent(intent, false)
        addFragment()
        messageManager.register()
        NetworkStateManager.getInstance().register(this)
        ActivityAgent.onTrace("com.alvevo.wedding.proom.watch.ProomWatchActivity", "onCreate", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        messageManager.unregister()
        // Both pending values are reset to null when the activity is destroyed.
        ActivityConstants.setPending(null, null)
        NetworkStateManager.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: ClosePlayEvent?) {
        // A null event or one whose close type equals TYPE_MULTI's ordinal is ignored.
        if (bean != null && bean.getCloseType() != PlayEventType.TYPE_MULTI.ordinal) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // A null intent is ignored, so the room and the one-shot values stay as they are.
            handleIntent(intent, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        // For example, STATE_NONE followed by STATE_WIFI reloads once, and a later STATE_MOBILE
        // with no outage in between does nothing.
        if (netWorkBean == null) return
        // STATE_NONE records the outage and shows a toast. STATE_WIFI, STATE_MOBILE and STATE_OTHER reload the
        // room only after a recorded outage, once per outage. Any other state is ignored.
        when (netWorkBean.state) {
            NetWorkBean.STATE_NONE -> {
                this.wasDisconnected = true
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.bralefen_net_error))
            }
            NetWorkBean.STATE_WIFI -> {
                if (this.wasDisconnected) {
                    this.fragment?.reloadLiveRoom()
                    this.wasDisconnected = false
                }
            }
            NetWorkBean.STATE_MOBILE -> {
                if (this.wasDisconnected) {
                    this.fragment?.reloadLiveRoom()
                    this.wasDisconnected = false
                }
            }
            NetWorkBean.STATE_OTHER -> {
                if (this.wasDisconnected) {
                    this.fragment?.reloadLiveRoom()
                    this.wasDisconnected = false
                }
            }
        }
    }

    /**
     * Messages delivered through WeakHandler are ignored.
     */
    override fun handleMessage(message: Message?) {}

    public override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.watch.ProomWatchActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.proom.watch.ProomWatchActivity", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.watch.ProomWatchActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.alvevo.wedding.proom.watch.ProomWatchActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.watch.ProomWatchActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.alvevo.wedding.proom.watch.ProomWatchActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.proom.watch.ProomWatchActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        @JvmStatic
        fun startWithLiveInfo(
            context: Context,
            liveInfo: LiveInfoBean,
            giftPanel: String? = null,
            giftId: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ) {
            val intent = Intent(context, ProomWatchActivity::class.java)
            intent.putExtra("enter_live_info", liveInfo)
            giftPanel?.let { intent.putExtra("enter_gift_panel", it) }
            // An empty giftId is left out, so it reads as absent, while an empty giftPanel is
            // still added.
            if (!TextUtils.isEmpty(giftId)) {
                intent.putExtra("enter_gift_id", giftId)
            }
            dotFrom?.let { intent.putExtra("key_dot_from", it) }
            // A null bean adds no extra, so a reused activity keeps the bean from a previous
            // intent unless it was already cleared.
            enterBean?.let { intent.putExtra("key_enter_bean", enterBean) }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithLiveId(context: Context, liveId: String, type: Int?) {
            val intent = Intent(context, ProomWatchActivity::class.java)
            intent.putExtra("enter_live_id", liveId)
            // A null type leaves the extra out, and handleIntent then falls back to liveType 0.
            type?.let { intent.putExtra("enter_live_type", it) }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithInvite(
            context: Context,
            inviteBean: MsgLinkInviteBean,
            giftPanel: String? = null,
            giftId: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ) {
            val intent = Intent(context, ProomWatchActivity::class.java)
            intent.putExtra("enter_invite_info", inviteBean)
            giftPanel?.let { intent.putExtra("enter_gift_panel", it) }
            if (!TextUtils.isEmpty(giftId)) {
                intent.putExtra("enter_gift_id", giftId)
            }
            dotFrom?.let { intent.putExtra("key_dot_from", it) }
            enterBean?.let { intent.putExtra("key_enter_bean", enterBean) }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithRecFrom(context: Context, liveInfo: LiveInfoBean, recFrom: String?) {
            val intent = Intent(context, ProomWatchActivity::class.java)
            intent.putExtra("enter_live_info", liveInfo)
            // Only recFrom is never cleared after use, so it carries over into later room switches
            // until a new intent replaces it.
            recFrom?.let { intent.putExtra("key_rec_from", it) }
            context.startActivity(intent)
        }
    }
}
