/*
 * Fetches a guide live room with a GET request and hands its room id to the caller only when the
 * response is usable.
 */
package com.alvevo.wedding.home.model

import android.text.TextUtils
import com.alvevo.wedding.home.request.GuideLiveBean
import com.alvevo.wedding.home.request.GuideLiveRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class GuideLiveService {

    fun getGuideLive(onResult: (roomId: String) -> Unit) {
        val request = GuideLiveRequest()
        val dispatcher = HttpEngineFactory.create()
        dispatcher.setRequest(request)
        dispatcher.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                val httpCode = response!!.code
                val httpData = response.data
                if (httpCode == 200 && httpData != null && httpData is GuideLiveBean) {
                    val liveId = httpData.live_id
                    // An empty live_id or the literal "0" is treated as no room; in that case, and
                    // on any non-200 code or unexpected data, onResult is never called, so callers
                    // get no failure signal.
                    if (!TextUtils.isEmpty(liveId) && "0" != liveId) {
                        onResult(liveId!!)
                    }
                }
            }
        })
        dispatcher.get()
    }
}
