/*
 * Click listener that opens HalfRechargeActivity from the held activity and then reports a click
 * event.
 */
package com.alvevo.wedding.watch

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.HalfRechargeActivity

class HalfRechargeClickListener(private val activity: FragmentActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, HalfRechargeActivity::class.java))
        // The event is reported only after startActivity returns, so if starting the screen
        // throws, no event is sent.
        EventManager.reportEventValue("invest_money_evnet_click", "续费")
    }
}
