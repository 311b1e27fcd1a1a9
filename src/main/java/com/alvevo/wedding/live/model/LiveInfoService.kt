/*
 * Fetches a live room's info with an HTTP GET and hands the caller either a LiveInfoBean or a
 * Failure through the onResult callback. Each call builds its own parameter map and engine,
 * attaches the request and listener, and only then starts the GET, so the listener is in place
 * before any response arrives.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.request.GetLiveInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class LiveInfoService {
    fun getLiveInfo(
        identity: String,
        password: String?,
        onResult: (Either<Failure, LiveInfoBean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["identity"] = identity
        // The password key is left out entirely when no password is given, rather than sent empty.
        if (password != null) {
            params["password"] = password
        }
        val request = GetLiveInfoRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.logDebug(
                    "live-info",
                    "---getLiveInfo---httpCode:${response.code},httpData:${response.data}"
                )
                // Only HTTP 200 counts as success; response.data is then taken to be an already
                // parsed LiveInfoBean, and any other code goes through getFailureCodeMsg.
                if (response.code == 200) {
                    val data = response.data as LiveInfoBean
                    onResult(Either.Right(data))

                } else {
                    val failure = getFailureCodeMsg(response)
                    onResult(Either.Left(failure))
                }
            }
        })
        engine.get()
    }

}
