/*
 * Fetches the link applications of a party room with an HTTP GET keyed by "identity" and hands the
 * caller either the parsed PartyLinkAppliesBean or a failure built from the response. Each call
 * creates its own engine and listener, so concurrent calls do not share state.
 */
package com.alvevo.wedding.party.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.PartyLinkAppliesBean
import com.alvevo.wedding.party.request.PartyLinkAppliesRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class PartyLinkApplyService {
    /**
     * Used only as the tag of the debug log line.
     */
    val tag = PartyLinkApplyService::class.java.simpleName

    fun getApplies(
        identity: String,
        onResult: (Either<Failure.FailureCodeMsg, PartyLinkAppliesBean>) -> Unit
    ) {
        val param = HashMap<String, String>()
        param["identity"] = identity

        val request = PartyLinkAppliesRequest(param)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(iRequest: IRequest, iResponse: IResponse) {
                LivingLog.logDebug(tag, "---getApplies---httpCode:${iResponse.code},httpData:${iResponse.getData()}")
                // Success is decided by the payload type alone, not by the HTTP code: any response
                // whose data is a PartyLinkAppliesBean becomes Right, whatever its code.
                if (iResponse.getData() is PartyLinkAppliesBean) {
                    val data = iResponse.getData() as PartyLinkAppliesBean
                    onResult.invoke(Either.Right(data))
                } else {
                    // Every other response, including an empty payload, is turned into a failure
                    // by getFailureCodeMsg.
                    onResult.invoke(Either.Left(getFailureCodeMsg(iResponse)))
                }
            }
        })
        engine.get()
    }
}
