/*
 * Reports a violation by turning a ViolationBean plus a target type and source into a JSON body,
 * posting it, and handing the outcome to the caller's callback instead of LiveData. A 200 reply
 * yields Right(true); anything else yields the FailureCodeMsg from getFailureCodeMsg.
 */
package com.alvevo.wedding.user.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.request.ViolationRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ViolationService {
    fun reportViolation(
        violationBean: ViolationBean,
        targetType: Int,
        from: Int,
        onResult: (Either<FailureCodeMsg, Boolean>) -> Unit
    ) {
        val requestBody: HashMap<String, Any> = HashMap()
        requestBody.put("target_type", targetType)
        requestBody.put("violation_type", violationBean.type)
        // Null optional fields are left out of the map rather than sent as null; a bean with only
        // content set sends target_type, violation_type, content and from.
        violationBean.uid?.let {
            requestBody.put("uid", it)
        }
        violationBean.target_id?.let {
            requestBody.put("target_id", it)
        }
        violationBean.relate_id?.let {
            requestBody.put("relate_id", it)
        }
        violationBean.content?.let {
            requestBody.put("content", it)
        }
        requestBody.put("from", from)

        val request = ViolationRequest(requestBody)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Every response is logged at debug level with its code and data before the
                // callback runs.
                LivingLog.logDebug(
                    "violation",
                    "---getLiveInfo---httpCode:" + response.getCode() + ",httpData:" + response.getData()
                )
                if (response.getCode() == 200) {
                    onResult(Either.Right(true))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.postJson()
    }
}
