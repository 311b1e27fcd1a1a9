/*
 * Hosts a party room. It keeps the screen on, resolves the group from the launch intent, adds one
 * PartyFragment for it and forwards custom messages, back presses and the exit step to that
 * fragment. The group comes from a parcelled ChatGroupGetInfoBean when present, or else from a
 * bare group-id extra. Later intents delivered to the same instance switch the fragment only when
 * the id changes. PartyMessageManager is registered once the fragment is added and unregistered in
 * both finish and onDestroy, and a ClosePlayEvent of any type other than TYPE_PARTY closes the
 * screen.
 */
package com.alvevo.wedding.party

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.party.model.ChatGroupGetInfoBean
import com.alvevo.wedding.party.ui.PartyFragment
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.WatchMessageListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PartyActivity : SnackBarActivity(), WatchMessageListener {
    /**
     * Receives this activity, which implements WatchMessageListener; register and unregister are
     * driven from onCreate, finish and onDestroy.
     */
    private val messageManager = PartyMessageManager(this)
    private var groupId: String? = null
    private var groupInfo: ChatGroupGetInfoBean? = null
    private var partyFragment: PartyFragment? = null
    private var from: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.alvevo.wedding.party.PartyActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.party_activity)
        // Must run before addPartyFragment, which builds the fragment from the groupId and
        // groupInfo set here.
        handleIntent(intent, false)
        // Read before addPartyFragment because newInstance takes the source as an argument.
        if (intent.hasExtra(KEY_FROM)) {
            from = intent.getStringExtra(KEY_FROM)
        }
        addPartyFragment()
        messageManager.register()
        // enter_party is reported only when a non-empty source was supplied.
        if (!TextUtils.isEmpty(from)) {
            EventManager.reportEventValue("enter_party", from)
        }
        ActivityAgent.onTrace("com.alvevo.wedding.party.PartyActivity", "onCreate", false)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it, true) }
    }

    private fun handleIntent(intent: Intent, isNewIntent: Boolean) {
        val newGroupInfo: ChatGroupGetInfoBean?
        val newGroupId: String?
        if (intent.hasExtra(KEY_GROUP_INFO)) {
            // When the info extra exists, the id comes only from its data, so null data or a null
            // group_id gives a null id even if KEY_GROUP_ID is also present.
            newGroupInfo = intent.getParcelableExtra(KEY_GROUP_INFO) as ChatGroupGetInfoBean?
            newGroupId = newGroupInfo?.data?.group_id
        } else {
            newGroupId = if (intent.hasExtra(KEY_GROUP_ID)) {
                intent.getStringExtra(KEY_GROUP_ID)
            } else {
                null
            }
            newGroupInfo = null
        }
        // For a new intent, a null id or the current id changes nothing. For example, with groupId
        // "a", an intent for "b" switches the party and an intent for "a" is ignored.
        if (isNewIntent) {
            if (newGroupId != null && !TextUtils.equals(groupId, newGroupId)) {
                groupId = newGroupId
                groupInfo = newGroupInfo
                partyFragment?.switchParty(newGroupId, newGroupInfo)
            }
        } else {
            // On first launch an audience-watch event is reported with the group live type and the
            // master's uid, which is empty when there is no info or no master.
            var uid = ""
            if (newGroupInfo != null) {
                uid = newGroupInfo.master?.uid ?: ""
            }
            EventManager.reportLiveEvent("audience_watch_livestreaming", LiveTypeBean.LIVE_TYPE_GROUP.value.toString(), newGroupId, uid)
            groupId = newGroupId
            groupInfo = newGroupInfo
        }
    }

    /**
     * With no groupId, partyFragment stays null, so back presses reach super and custom messages
     * are dropped.
     */
    private fun addPartyFragment() {
        groupId?.let {
            val transaction = supportFragmentManager.beginTransaction()
            partyFragment = PartyFragment.newInstance(it, groupInfo, from)
            partyFragment?.let { fragment ->
                transaction.add(R.id.root_container, fragment, "party_fragment")
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * 自定义消息
     */
    override fun onCustomMsgReceived(baseMsg: BaseCustomMsgBean) {
        partyFragment?.handleCustomMsg(baseMsg)
    }

    /**
     * 沉侵式状态栏配置.
     */
    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.party.PartyActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.alvevo.wedding.party.PartyActivity", "onStart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.party.PartyActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.alvevo.wedding.party.PartyActivity", "onResume", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.party.PartyActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.party.PartyActivity", "onRestart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.party.PartyActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Super is called only when no fragment exists; otherwise back press alone never closes the
     * screen and the fragment's exit dialog decides.
     */
    override fun onBackPressed() {
        if (partyFragment == null) super.onBackPressed() else partyFragment?.showExitDialog()
    }

    /**
     * Every path that finishes the screen, including a ClosePlayEvent, also unregisters and tells
     * the fragment to leave the party. onDestroy unregisters again for destruction that does not
     * pass through finish.
     */
    override fun finish() {
        super.finish()
        messageManager.unregister()
        partyFragment?.leaveParty()
    }

    override fun onDestroy() {
        super.onDestroy()
        messageManager.unregister()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ClosePlayEvent?) {
        // Null events are ignored, and the event type is compared by ordinal.
        if (event != null && event.closeType != PlayEventType.TYPE_PARTY.ordinal) {
            finish()
        }
    }

    companion object {
        @JvmStatic
        private val KEY_GROUP_INFO: String = "key_party_group_info"
        @JvmStatic
        private val KEY_GROUP_ID: String = "key_party_group_id"
        @JvmStatic
        private val KEY_FROM: String = "key_party_from"

        /**
         * Only the group info and source are stored, so the group-id path in handleIntent serves
         * intents built elsewhere.
         */
        @JvmStatic
        fun launch(context: Context, groupInfo: ChatGroupGetInfoBean, from: String?) {
            val intent = Intent().apply {
                putExtra(KEY_GROUP_INFO, groupInfo)
                putExtra(KEY_FROM, from)
                setClass(context, PartyActivity::class.java)
            }
            context.startActivity(intent)
        }
    }
}
