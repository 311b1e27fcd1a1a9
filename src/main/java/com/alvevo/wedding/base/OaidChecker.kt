/*
 * Retries fetching the device OAID in the background and reports activation once one exists. After
 * an initial 10s delay it checks Statistics.oaid up to 10 times, calling fetchOaid and waiting 5s
 * whenever it is blank, so a decision comes within about 60s. If an OAID is then present, both
 * services report with the tag "checker". It runs in GlobalScope, so it is not tied to any
 * screen's lifecycle, and below Lollipop it returns at once.
 */
package com.alvevo.wedding.base

import android.os.Build
import com.bralefen.env.AppEnv
import com.bralefen.statistics.Statistics
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.home.model.ActiveDotService
import com.alvevo.wedding.home.model.ActiveOaidService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object OaidChecker {
    @JvmStatic
    fun checkOaid() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        LivingLog.logDebug("OaidChecker", "start check oaid")
        GlobalScope.launch {
            delay(10000L)
            var time = 10
            // Post-decrement: the body sees time 9 down to 0; if all ten tries fail, the final
            // check of 0 leaves time at -1 in the log below.
            while (time-- > 0) {
                if (Statistics.oaid.isNullOrBlank()) {
                    LivingLog.logDebug("OaidChecker", "try get oaid $time")
                    Statistics.fetchOaid(AppEnv.getContext(), null)
                    delay(5000L)
                } else {
                    break
                }
            }
            LivingLog.logDebug("OaidChecker", "get oaid break,time:$time,oaid:${Statistics.oaid}")
            if(!Statistics.oaid.isNullOrEmpty()){
                ActiveDotService().reportActive("checker")
                ActiveOaidService().reportOaid("checker")
            }
        }
    }
}
