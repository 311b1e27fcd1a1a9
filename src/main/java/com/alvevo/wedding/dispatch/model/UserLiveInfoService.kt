/*
 * Fetches live info for an anchor identity with a GET through UserLiveInfoRequest and hands the
 * outcome to a callback as an Either. Every response is logged; HTTP 200 yields Right with the
 * parsed bean, and any other code yields Left with the failure built from the response.
 */
package com.alvevo.wedding.dispatch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.dispatch.request.UserLiveInfoRequest
import com.alvevo.wedding.live.model.LiveInfoBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UserLiveInfoService {


    fun getLiveInfo(
        identity: String,
        onResult: (Either<Failure, LiveInfoBean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["identity"] = identity
        val request =
            UserLiveInfoRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.logDebug("live-info","---getLiveInfoByAnchor---httpCode:${response.code},httpData:${response.data}")
                if (response.code == 200) {
                    // The data is expected to be the LiveInfoBean from
                    // UserLiveInfoRequest.parseJsonBody; this cast throws if it is anything else,
                    // including null.
                    onResult.invoke(Either.Right(response.data as LiveInfoBean))
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(response)))

                }
            }
        })
        engine.get()

    }

}
