/*
 * Posts the current Statistics.oaid and, when present, the Huawei track id as a dot report on each
 * call. The only guard is an in-memory flag that blocks a second request while one is in flight.
 * Nothing from the response is kept.
 */
package com.alvevo.wedding.home.model

import android.text.TextUtils
import com.bralefen.statistics.Statistics
import com.alvevo.wedding.huawei.HuaweiChannel
import com.alvevo.wedding.watch.request.DotReportRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ActiveOaidService {
    /**
     * Set before posting and cleared in the callback, so calls made during a request are dropped,
     * not queued.
     */
    private var requested: Boolean = false

    fun reportOaid(from: String) {
        if (requested) {
            return
        }
        requested = true
        val timeStamp = System.currentTimeMillis() / 1000
        val body = HashMap<String, Any>()
        val items = HashMap<String, Any?>()
        // The map takes nullable values, so a missing oaid is put into the body as it is.
        items["oaid"] = Statistics.oaid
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
                response?.code
            }
        })
        engine.postJson()
    }

    companion object {
    }

}
