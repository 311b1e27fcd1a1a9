/*
 * Fetches mission data over HTTP and passes the outcome to a callback. A MissionBean response
 * arrives as Right, and any other data arrives as Left with the response's failure code message.
 * The requesting flag drops calls made while a request is pending, and those calls never invoke
 * their callback.
 */
package com.alvevo.wedding.user.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.request.GetMissionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class MissionService {

    private var requesting = false

    fun fetchMission(onResult: (Either<Failure.FailureCodeMsg, MissionBean>) -> Unit) {
        if (requesting) return
        requesting = true
        val request = GetMissionRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                val data = response.getData()
                if (data is MissionBean) {
                    onResult(Either.Right(data))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
                // The flag is cleared only after onResult runs, so a fetch started inside the
                // callback is still dropped.
                requesting = false
            }
        })
        engine.get()
    }
}
