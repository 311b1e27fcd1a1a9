/*
 * Reports a live ID to the server with a JSON POST, at most once successfully for the life of this
 * singleton, because its two flags are never reset. report drops empty IDs and returns early once
 * a 200 response has set hasReported. sendReport uses requesting to drop any call made while an
 * earlier request is still waiting for its response.
 */
package com.alvevo.wedding.watch

import android.text.TextUtils
import com.alvevo.wedding.watch.request.DotReportRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

object WatchDotService {

    private var requesting = false
    private var hasReported = false

    private fun sendReport(liveId: String) {
        if (requesting) {
            return
        }
        requesting = true
        val request = DotReportRequest(HashMap<String, Any>().apply {
            put("items", HashMap<String, String>().apply {
                put("newbie_live_id", liveId)
            })
        })

        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(req: IRequest?, resp: IResponse?) {
                    // Cleared on every response, whatever the code, so a later report call can try
                    // again when the code was not 200.
                    requesting = false
                    if (resp?.code == 200) {
                        //以后都不请求了
                        hasReported = true
                    }
                }
            })
            postJson()
        }
    }

    fun report(liveId: String) {
        if (hasReported) {
            return
        }
        if (!TextUtils.isEmpty(liveId)) {
            sendReport(liveId)
        }
    }

}
