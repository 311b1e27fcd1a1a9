/*
 * Fetches a page of a user's dynamic feed over HTTP and hands the outcome to a callback.
 * loadDynamic builds the query map, attaches a listener to a new engine and sends a GET. The
 * listener turns a 200 response into Either.Right with a FeedsBean and any other code into
 * Either.Left.
 */
package com.alvevo.wedding.user.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.user.request.UserDynamicRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class UserDynamicService {

    fun loadDynamic(
        target: String?,
        offset: String?,
        onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit
    ) {
        val map = HashMap<String, String>()
        // A null target or offset is left out of the query entirely rather than sent as an empty
        // value.
        target?.let { map["target"] = it }
        offset?.let { map["offset"] = it }
        map["count"] = "30"
        val request = UserDynamicRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.logDebug("", "---getUserDynamics---httpCode:"+response.getCode()+",httpData:"+response.getData())
                if (response.getCode() == 200) {
                    // The cast assumes the response data was parsed into a FeedsBean; any other
                    // type would throw inside the listener instead of reaching onResult.
                    val bean = response.getData() as FeedsBean
                    onResult(Either.Right(bean))
                } else {
                    val msg = getFailureCodeMsg(response)
                    onResult(Either.Left(msg))
                }
            }
        })
        // The request and listener must be set before this call, since the result only comes back
        // through the listener.
        engine.get()
    }
}
