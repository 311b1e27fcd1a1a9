/*
 * Sends a live room's notice text to the server and reports the outcome through a callback.
 * setNotice puts live_id and notice into a map, wraps it in MeetRoomSetNoticeRequest, attaches a
 * listener to a fresh HTTP engine, then posts it as JSON. A 200 code yields true; anything else
 * shows a toast and yields false.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.meetroom.live.request.MeetRoomSetNoticeRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class MeetRoomSetNoticeService {
    fun setNotice(liveId: String, notice: String, onResult: (Boolean) -> Unit) {
        val params = HashMap<String, String>().apply {
            put("live_id", liveId)
            put("notice", notice)
        }

        val request = MeetRoomSetNoticeRequest(params)
        // A new engine per call keeps the listeners of separate notice updates apart.
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Only code 200 counts as success; every other code, including other 2xx values,
                // takes the failure path.
                when (response.code) {
                    200 -> {
                        onResult(true)
                    }
                    else -> {
                        // The user sees the message from getFailureCodeMsg as a toast before the
                        // callback receives false.
                        val msg = getFailureCodeMsg(response)
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            msg.message
                        )
                        onResult(false)
                    }
                }
            }
        })
        // The request and listener are set first, so the result of the post already has a listener
        // to go to.
        httpEngine.postJson()
    }
}
