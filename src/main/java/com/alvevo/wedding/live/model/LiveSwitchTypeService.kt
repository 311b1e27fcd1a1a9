/*
 * Asks the server to change the type of a running live with a single JSON POST of live_id and
 * live_type. The result goes to the caller's callback as an Either: a LiveInfoBean on code 200,
 * otherwise the failure built by getFailureCodeMsg.
 */
package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.request.LiveSwitchTypeRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class LiveSwitchTypeService {
    /**
     * 切换直播类型
     * */
    fun switchType(
        live_id: String,
        liveType: Int, onResult: (Either<Failure.FailureCodeMsg, LiveInfoBean>) -> Unit
    ) {
        // live_type stays an Int in the JSON body, while live_id is a String.
        val map = hashMapOf<String, Any>().also {
            it["live_id"] = live_id
            it["live_type"] = liveType
        }
        val request = LiveSwitchTypeRequest(map)
        HttpEngineFactory.create().run {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    // Success is code 200 alone, and the data is then cast to LiveInfoBean without
                    // a type check.
                    if (response.code == 200) {
                        val data = response.data as LiveInfoBean
                        onResult(Either.Right(data))
                    } else {
                        val failure = getFailureCodeMsg(response)
                        onResult(Either.Left(failure))
                    }
                }
            })
            postJson()
        }
    }
}
