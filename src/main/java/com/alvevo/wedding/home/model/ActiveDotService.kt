/*
 * Sends a one-time "active" report holding the current time in seconds and, when present, the
 * Huawei track id. A persisted flag, set only after a successful response with the needed device
 * ids, stops later reports. An in-memory flag stops overlapping requests. After posting, devices
 * above Android P that have no oaid also log an "oaid_failed" event.
 */
package com.alvevo.wedding.home.model

import android.os.Build
import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.manager.PreferenceManager
import com.bralefen.statistics.Statistics
import com.bralefen.utils.Utils
import com.alvevo.wedding.huawei.HuaweiChannel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.request.DotReportRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ActiveDotService {
    /**
     * True while a request is in flight; it is cleared in the response callback whatever the
     * result.
     */
    private var requested: Boolean = false

    fun reportActive(from: String) {
        if (hasFirstActiveDot()) {
            return
        }
        if (requested) {
            return
        }
        requested = true
        // Seconds since the epoch, e.g. 12,345 ms becomes 12.
        val timeStamp = System.currentTimeMillis() / 1000
        val body = HashMap<String, Any>()
        val items = HashMap<String, Any?>()
        items["active"] = timeStamp
        if (!TextUtils.isEmpty(HuaweiChannel.mTrackId)) {
            items["hwTraceId"] = HuaweiChannel.mTrackId
        }
        body["items"] = items
        val request = DotReportRequest(body)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                requested = false
                if (response?.code == 200) {
                    // Above API 28 only the oaid must be present. On 28 and below the statistics
                    // id and device id must also be non-empty. If any is missing the flag is not
                    // saved, so the next call reports again.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        if (!TextUtils.isEmpty(Statistics.oaid)) {
                            saveFirstActiveDot()
                        }
                    } else {
                        if (!TextUtils.isEmpty(Statistics.oaid)
                            && !TextUtils.isEmpty(Utils.getStatisticsId())
                            && !TextUtils.isEmpty(Utils.getDeviceId2())
                        ) {
                            saveFirstActiveDot()
                        }
                    }
                }
            }
        })
        engine.postJson()
        //oaid为空时上报失败事件
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && TextUtils.isEmpty(
                Statistics.oaid
            )
        ) {
            val params: HashMap<String, String> = HashMap()
            params["from"] = from
            params["model"] = Build.MODEL
            params["version"] = Build.VERSION.RELEASE
            params["channel"] = AppEnv.getChannelId()
            params["subchannel"] = AppEnv.getSubChannelId()
            EventManager.reportEventMap("oaid_failed", params)
        }
    }

    companion object {

        private fun saveFirstActiveDot() {
            PreferenceManager.putBoolean("key_first_active_dot", true)
        }

        /**
         * Read first in reportActive; once true, no further active report is sent.
         */
        fun hasFirstActiveDot(): Boolean {
            return PreferenceManager.getBoolean("key_first_active_dot", false)
        }
    }
}
