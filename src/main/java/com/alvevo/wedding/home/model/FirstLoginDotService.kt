/*
 * Reports the moment of a user's first login to the server as a dot event and, once the server
 * answers 200, records in preferences that it was sent. reportFirstLogin builds a request whose
 * items map carries first_login as a Unix time in seconds, posts it as JSON, and on failure may
 * reschedule itself once on the main thread. isDotShown lets callers read the stored flag without
 * an instance.
 */
package com.alvevo.wedding.home.model

import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.watch.request.DotReportRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FirstLoginDotService {

    /**
     * Counts scheduled retries; it is only incremented and never reset, so one instance schedules
     * at most one retry over its life, even across several reportFirstLogin calls.
     */
    private var retryTime = 0

    fun reportFirstLogin() {
        // Each attempt takes a fresh timestamp, so a retry two seconds later reports a value about
        // 2 larger than the first try.
        val fastLoginTime = System.currentTimeMillis() / 1000
        LogManager.getInstance().log("first-login", "fast_login:$fastLoginTime")
        val params = HashMap<String, Any>()
        val items = HashMap<String, Any>()
        items["first_login"] = fastLoginTime
        params["items"] = items
        val request = DotReportRequest(params)
        val dispatcher = HttpEngineFactory.create()
        dispatcher.setRequest(request)
        dispatcher.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest?, response: IResponse?) {
                val httpCode = response!!.code
                if (httpCode == 200) {
                    setDotShown()
                    LogManager.getInstance().log("first-login", "fast_login success")
                } else {
                    val failureCodeMsg = getFailureCodeMsg(response)
                    LogManager.getInstance().log(
                        "first-login",
                        "fast_login, error, retryTime:$retryTime, code:${failureCodeMsg.code}, msg:${failureCodeMsg.message}"
                    )
                    // Retry once after two seconds
                    if (retryTime < 1) {
                        ThreadUtils.postMainDelayedSafe(Runnable {
                            reportFirstLogin()
                        }, 2000L)
                        retryTime++
                    }
                }
            }
        })
        dispatcher.postJson()
    }

    companion object {
        private const val KEY_IS_FIRST_LOGIN_DOT_SHOWN = "key_first_login_dot"

        private fun setDotShown() {
            PreferenceManager.putBoolean(KEY_IS_FIRST_LOGIN_DOT_SHOWN, true)
        }

        fun isDotShown(): Boolean {
            return PreferenceManager.getBoolean(KEY_IS_FIRST_LOGIN_DOT_SHOWN, false)
        }
    }
}
