/*
 * Hosts one MeetRoomWatchFragment for a live room chosen by launch extras, and acts as the bridge
 * between the system and that fragment. handleIntent copies the extras into fields. attachFragment
 * builds the fragment from those fields once. onNewIntent runs handleIntent again, which either
 * tells the existing fragment to enter a different room or drops the request when the id is
 * unchanged. Custom messages, activity results, back presses and network recovery are forwarded to
 * the fragment, so each of them does nothing while no fragment is attached.
 */
package com.alvevo.wedding.meetroom.watch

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
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.network.NetWorkBean
import com.alvevo.wedding.network.NetworkStateManager
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.enterLiveRoom
import com.alvevo.wedding.watch.WatchMessageListener
import com.alvevo.wedding.watch.bean.LiveEnterBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeetRoomWatchActivity : SnackBarActivity(), WeakHandler.IHandler, WatchMessageListener {

    /**
     * Set only by attachFragment, either to the restored instance or to a newly added one. It
     * stays null when liveId was null at creation.
     */
    private var fragment: MeetRoomWatchFragment? = null
    /**
     * Holds whichever of live info or invite info was read last. Reading enter_invite_info clears
     * liveInfo, and reading enter_live_info clears inviteInfo unless the same intent carries both.
     */
    private var liveInfo: LiveInfoBean? = null
    private var inviteInfo: MsgLinkInviteBean? = null
    private var giftPanel: String? = null
    private var giftId: String? = null
    /**
     * Starts false, so a connected event that arrives before any loss never reloads.
     */
    private var networkLost = false
    /**
     * Never cleared, so a later switch through onNewIntent without key_rec_from passes the earlier
     * value to the fragment again.
     */
    private var recFrom: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null

    /**
     * Starts as an empty string and is overwritten by enter_live_id, then by the live id inside
     * any invite or live info in the same intent. The info objects therefore win over the plain
     * id, and a missing id inside them leaves this null.
     */
    private var liveId: String? = ""
        get() = field
        set(value) {field = value}

    private val messageManager = MeetRoomWatchMessageManager(this)

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }


    /**
     * handleIntent must run before attachFragment because attachFragment only reads the fields
     * that handleIntent fills. Passing false skips the same-room check, so the first launch always
     * reports the watch event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_mesage_enter)
        handleIntent(intent, false)
        attachFragment()
        messageManager.register()
        NetworkStateManager.getInstance().register(this)
        ActivityAgent.onTrace("com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity", "onCreate", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        messageManager.unregister()
        NetworkStateManager.getInstance().unregister(this)
    }

    override fun finish() {
        super.finish()
        messageManager.unregister()
        // Link playback is stopped as soon as finishing starts, rather than waiting for onDestroy.
        fragment?.let { fragment ->
            fragment.stopLinkPlayback()
        }
    }

    override fun handleMessage(msg: Message?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: ClosePlayEvent?) {
        // Finishes for a close event of any type other than TYPE_MEET, compared by ordinal. A null
        // event or a meet-type event leaves the room open.
        if (bean != null && bean.closeType != PlayEventType.TYPE_MEET.ordinal) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        netWorkBean ?: return
        // A state value that matches none of the branches below is ignored and leaves networkLost
        // unchanged.
        when (netWorkBean.state) {
            // Only STATE_NONE sets the lost flag. A later STATE_WIFI, STATE_MOBILE or STATE_OTHER reloads live
            // info once and clears it, so reloads happen only after a loss.
            NetWorkBean.STATE_NONE -> {
                //无网
                networkLost = true
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString(R.string.str_ui_no_network)
                )
            }

            NetWorkBean.STATE_WIFI, NetWorkBean.STATE_MOBILE -> {
                if (networkLost) {
                    fragment?.loadLiveInfo()
                    networkLost = false
                }
            }

            NetWorkBean.STATE_OTHER -> {
                if (networkLost) {
                    fragment?.loadLiveInfo()
                    networkLost = false
                }
            }
        }
    }

    /**
     * A fragment restored from saved state is reused as is. Otherwise a new one is added, only
     * when liveId is non-null. Gift, dot and enter-bean values are one-shot: cleared
     * after being passed so a later switch does not reuse them. recFrom is kept.
     */
    private fun attachFragment() {
        // On recreation, super.onCreate has already restored the tagged fragment, so it is found
        // here and no second one is stacked in R.id.container. Values just read from the intent
        // are not passed to it.
        val restored = supportFragmentManager.findFragmentByTag("meetroom_fragment") as? MeetRoomWatchFragment
        if (restored != null) {
            fragment = restored
            return
        }
        liveId?.let {
            val transaction = supportFragmentManager.beginTransaction()
            fragment =
                MeetRoomWatchFragment.newInstance(
                    0,
                    it,
                    liveInfo,
                    inviteInfo,
                    giftPanel,
                    giftId,
                    recFrom,
                    dotFrom,
                    enterBean
                )
            fragment?.let { f ->
                transaction.add(R.id.container, f, "meetroom_fragment")
                // Allows the commit after state has been saved instead of throwing.
                transaction.commitAllowingStateLoss()
            }
            giftPanel = null
            giftId = null
            dotFrom = null
            enterBean = null
        }
    }

    /**
     * Example of a switch: the activity shows room A and receives enter_live_info for room B.
     * primLiveId is A, liveId becomes B, hasChanged is true, the watch event is reported and
     * fragment.enterLiveRoom(B, ...) runs. If the new intent names A again, nothing is reported;
     * only a non-empty enterBean schema is acted on, and the one-shot values are cleared.
     */
    private fun handleIntent(intent1: Intent, hasSetIntent: Boolean) {
        // The old id is captured before any extra overwrites liveId. It is null on the first
        // launch, where no comparison happens.
        val primLiveId = if (hasSetIntent) {
            liveId
        } else {
            null
        }
        if (intent1.hasExtra("enter_live_id")) {
            liveId = intent1.getStringExtra("enter_live_id")
        }
        // Stays false on the first launch, so the final switch block is skipped and attachFragment
        // builds the fragment instead.
        var hasChanged = hasSetIntent

        var liveType = 0
        if (intent1.hasExtra("enter_live_type")) {
            liveType = intent1.getIntExtra("enter_live_type", 0)
        }
        var operateUid = ""

        if (intent1.hasExtra("enter_invite_info")) {
            inviteInfo = intent1.getParcelableExtra("enter_invite_info")
            // Invite info overrides enter_live_id. If the invite has no live_id, liveId becomes
            // null and no fragment is attached or switched.
            liveId = inviteInfo?.live_id
            liveType = inviteInfo?.live_type ?: 0
            operateUid = inviteInfo?.operate_by?.uid ?: ""
            // Dropped so that info from an earlier room is not kept next to the new invite.
            liveInfo = null
        }

        // Read after the invite, so when both extras are present, liveId, liveType and operateUid
        // come from the live info while inviteInfo is kept.
        if (intent1.hasExtra("enter_live_info")) {
            liveInfo = intent1.getParcelableExtra("enter_live_info")
            if (!intent1.hasExtra("enter_invite_info")) inviteInfo = null
            liveId = liveInfo?.live_id
            liveType = liveInfo?.live_type ?: 0
            operateUid = liveInfo?.matchmaker_info?.uid ?: ""
        }

        if (intent1.hasExtra("enter_gift_panel")) {
            giftPanel = intent1.getStringExtra("enter_gift_panel")
        }
        if (intent1.hasExtra("enter_gift_id")) {
            giftId = intent1.getStringExtra("enter_gift_id")
        }

        if (intent1.hasExtra("key_rec_from")) {
            recFrom = intent1.getStringExtra("key_rec_from")
        }
        if (intent1.hasExtra("key_dot_from")) {
            dotFrom = intent1.getStringExtra("key_dot_from")
        }
        if (intent1.hasExtra("key_enter_bean")) {
            enterBean = intent1.getParcelableExtra("key_enter_bean")
        }

        if (hasSetIntent) {
            // TextUtils.equals treats two nulls as equal, so a null id that stays null also counts
            // as unchanged.
            hasChanged = !TextUtils.equals(primLiveId, liveId)
            // 未发生真正的切换的，抛弃此逻辑
            if (!hasChanged) {
                // For the same room, only a non-empty schema in the new enterBean is acted on.
                // delay defaults to 0, and owerId comes from this intent's live info, or is empty
                // when there was none.
                if (enterBean != null && !TextUtils.isEmpty(enterBean?.schema)) {
                    val owerId = liveInfo?.matchmaker_info?.uid ?: ""
                    val delay = enterBean?.delay ?: 0
                    val schema = enterBean?.schema!!
                    enterLiveRoom(this, delay, schema, owerId, liveId!!)
                }
                // Clears liveInfo and the one-shot values so they cannot reach a later switch.
                // inviteInfo and recFrom are kept.
                liveInfo = null
                enterBean = null
                giftPanel = null
                giftId = null
                dotFrom = null
                return
            }
        }
        val type = liveType
        // Reported on the first launch and on every real switch. liveType falls back to
        // enter_live_type, or to 0 when that extra is absent, and operateUid falls back to an
        // empty string.
        EventManager.reportLiveEvent(
            "audience_watch_livestreaming",
            type.toString(),
            liveId,
            operateUid
        )

        // If liveId became null, the one-shot values are not cleared here and stay for the next
        // call.
        if (hasChanged) {
            liveId?.let {
                // Only the id and invite info describe the new room here. liveInfo is not passed,
                // unlike in attachFragment.
                fragment?.enterLiveRoom(
                    it,
                    inviteInfo,
                    giftPanel,
                    giftId,
                    recFrom,
                    dotFrom,
                    enterBean
                )
                giftPanel = null
                giftId = null
                dotFrom = null
                enterBean = null
            }
        }
    }


    /**
     * Custom messages are dropped while no fragment is attached.
     */
    override fun onCustomMsgReceived(baseMsg: BaseCustomMsgBean) {
        fragment?.dispatchMessage(baseMsg)
    }

    /**
     * Each launcher writes one set of the extras that handleIntent reads and starts a new instance
     * of this activity.
     */
    companion object {

        @JvmStatic
        fun startWithLiveId(context: Context, liveId: String, liveType: Int?) {
            val intent = Intent(context, MeetRoomWatchActivity::class.java)
            intent.putExtra("enter_live_id", liveId)
            liveType?.let {
                intent.putExtra("enter_live_type", it)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithLiveInfo(
            context: Context,
            liveInfoBean: LiveInfoBean,
            giftPanel: String? = null,
            giftId: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ) {
            val intent = Intent(context, MeetRoomWatchActivity::class.java)
            intent.putExtra("enter_live_info", liveInfoBean)
            giftPanel?.let {
                intent.putExtra("enter_gift_panel", it)
            }
            if (!TextUtils.isEmpty(giftId)) {
                intent.putExtra("enter_gift_id", giftId)
            }
            dotFrom?.let {
                intent.putExtra("key_dot_from", dotFrom)
            }
            enterBean?.let {
                intent.putExtra("key_enter_bean", enterBean)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithInvite(
            context: Context,
            linkInviteBean: MsgLinkInviteBean,
            giftPanel: String? = null,
            giftId: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ) {
            val intent = Intent(context, MeetRoomWatchActivity::class.java)
            intent.putExtra("enter_invite_info", linkInviteBean)
            giftPanel?.let {
                intent.putExtra("enter_gift_panel", it)
            }
            if (!TextUtils.isEmpty(giftId)) {
                intent.putExtra("enter_gift_id", giftId)
            }
            dotFrom?.let {
                intent.putExtra("key_dot_from", dotFrom)
            }
            enterBean?.let {
                intent.putExtra("key_enter_bean", enterBean)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithRecFrom(context: Context, liveInfoBean: LiveInfoBean, recFrom: String?) {
            val intent = Intent(context, MeetRoomWatchActivity::class.java)
            intent.putExtra("enter_live_info", liveInfoBean)
            recFrom?.let {
                intent.putExtra("key_rec_from", recFrom)
            }
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the fragment after super has handled them.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity", "onStart", false)
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The back press is passed to super only when no fragment is attached. Otherwise the fragment
     * decides whether to leave.
     */
    override fun onBackPressed() {
        if (fragment == null) {
            super.onBackPressed()
            return
        }
        fragment?.let { frag ->
            frag.handleBackPress()
        }
    }


    /**
     * A null intent is ignored; any other is treated as a possible room switch. getIntent() is not
     * updated here, so it still returns the launch intent.
     */
    override fun onNewIntent(intent1: Intent?) {
        super.onNewIntent(intent1)
        if (intent1 != null) {
            handleIntent(intent1, true)
        }
    }
}
