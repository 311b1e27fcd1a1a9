/*
 * Shows the party list screen: it applies an immersive white bar, sets the top bar title and puts
 * a PartyListFragment in the container; launch opens it from any context.
 */
package com.alvevo.wedding.party

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.views.widget.TopBar
import com.alvevo.wedding.R
import com.alvevo.wedding.party.ui.PartyListFragment

/**
 * 派对列表页
 */
class PartyListActivity : BaseActivity() {
    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_party_list)
        findViewById<TopBar>(R.id.topBar)?.setTitle(getString(R.string.party_list_title))
        // This runs on every onCreate, including after recreation, so any restored fragment in the
        // container is replaced by a new one; commitAllowingStateLoss lets the commit go through
        // even if the state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.partyListContainer, PartyListFragment(), "party_list_fragment")
            .commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, PartyListActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-activity context such as an application or service context.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
