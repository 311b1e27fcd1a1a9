/*
 * Shows the result of a red packet by hosting a HongbaoResultFragment built from intent extras.
 * Callers go through launch, which stores group id, packet id, title, status and sender under the
 * companion's keys, starts the activity and then reports whether the packet was got. onCreate
 * reads the same keys back, adds the fragment only when the four non-status values are all
 * present, and otherwise finishes at once. onCreate, onStart, onResume and onRestart place
 * ActivityAgent trace markers before and after their super calls.
 */
package com.alvevo.wedding.party

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.party.model.RedPackageStatus
import com.alvevo.wedding.party.ui.HongbaoResultFragment
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserItemBean

class HongbaoResultActivity : SnackBarActivity() {
    private var groupId: String? = null
    private var packetId: String? = null
    /**
     * Defaults to 0 when the extra is missing, and the check in onCreate does not cover it, so a
     * missing status reaches the fragment as 0.
     */
    private var status: Int = 0
    private var title: String? = null
    private var sender: UserItemBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.alvevo.wedding.party.HongbaoResultActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        intent?.let {
            groupId = it.getStringExtra(EXTRA_GROUP_ID)
            packetId = it.getStringExtra(EXTRA_PACKET_ID)
            title = it.getStringExtra(EXTRA_TITLE)
            status = it.getIntExtra(EXTRA_STATUS, 0)
            sender = it.getParcelableExtra(EXTRA_SENDER)
        }
        setContentView(R.layout.hongbao_result_activity)

        // Local copies let the compiler smart-cast the mutable fields in the null check below.
        val groupId = groupId
        val packetId = packetId
        val title = title
        val sender = sender

        // Any missing string or sender closes the screen before anything is shown, while status
        // passes through unchecked.
        if (groupId != null && packetId != null && title != null && sender != null) {
            addResultFragment()
        } else {
            finish()
        }
        ActivityAgent.onTrace("com.alvevo.wedding.party.HongbaoResultActivity", "onCreate", false)
    }

    /**
     * The colour is read through the application context from AppEnv rather than this activity's
     * resources.
     */
    override fun getImmerseConfig(): ImmerseConfig? =
        ImmerseConfig(
            false,
            false,
            AppEnv.getContext().resources.getColor(R.color.bg_black)
        )

    /**
     * The !! operators depend on onCreate calling this only after its null check has passed, so a
     * call from anywhere else could throw.
     */
    private fun addResultFragment() {
        supportFragmentManager.beginTransaction().apply {
            add(
                R.id.container,
                HongbaoResultFragment.newInstance(
                    groupId!!,
                    packetId!!,
                    title!!,
                    status,
                    sender!!
                ),
                "hongbao_result_fragment"
            )
        }.commitAllowingStateLoss()
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.party.HongbaoResultActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.party.HongbaoResultActivity", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.party.HongbaoResultActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.alvevo.wedding.party.HongbaoResultActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.party.HongbaoResultActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.alvevo.wedding.party.HongbaoResultActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.party.HongbaoResultActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        private const val EXTRA_GROUP_ID = "key_group_id"
        private const val EXTRA_PACKET_ID = "key_packet_id"
        private const val EXTRA_TITLE = "key_title"
        private const val EXTRA_STATUS = "key_status"
        private const val EXTRA_SENDER = "key_sender"

        fun launch(
            context: Context,
            groupId: String,
            packetId: String,
            title: String,
            status: Int,
            sender: UserItemBean
        ) {
            val intent = Intent().apply {
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_PACKET_ID, packetId)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_STATUS, status)
                putExtra(EXTRA_SENDER, sender)
                setClass(context, HongbaoResultActivity::class.java)
            }
            context.startActivity(intent)

            // status is matched against an enum ordinal, so callers must pass RedPackageStatus
            // ordinals: the GOT ordinal reports "已领取" and every other value reports "未领取". The
            // report is sent after startActivity even if the new screen then finishes for missing
            // extras.
            when (status) {
                RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal -> {
                    EventManager.reportEventValue("hongbao_result", "已领取")
                }
                else -> {
                    EventManager.reportEventValue("hongbao_result", "未领取")
                }
            }
        }
    }
}
