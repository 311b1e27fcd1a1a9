/*
 * Asks the server to delete a dynamic by its identity and reports the outcome once through the
 * onResult callback.
 */
package com.alvevo.wedding.home.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.home.request.DynamicDeleteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class DynamicDeleteService {

    /**
     * onResult gets Right(true) only for a 200 response. Any other code, or a null response, goes
     * to getFailureCodeMsg and comes back as Left.
     */
    fun deleteDynamic(identity:String, onResult: (Either<Failure.FailureCodeMsg,Boolean>) -> Unit) {

        val params: MutableMap<String, String> = HashMap()

        params["identity"]= identity

        val request = DynamicDeleteRequest(params)

        val engine = HttpEngineFactory.create()

        engine.setRequest(request)

        engine.setRequestListener(object : RequestListener {

            override fun onResponse(request: IRequest?, response: IResponse?) {

                // The response may be null here, so the safe calls print "null" instead of
                // failing.
                LivingLog.logDebug("","---deleteDynamic---httpCode:${response?.code},httpData:${response?.data}")

                if (response?.code == 200 ) {
                    onResult(Either.Right(true))
                } else{
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }

            }
        })

        engine.postJson()
    }
}
