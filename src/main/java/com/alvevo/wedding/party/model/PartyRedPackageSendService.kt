/*
 * Sends a red packet request for a party group. It posts the fields as JSON through a new engine
 * and reports to onResult: Right(true) on status 200, or Left with the failure code and message
 * otherwise.
 */
package com.alvevo.wedding.party.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.request.PartyRedPacketSendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PartyRedPackageSendService {

    /**
     * 发送红包
     */
    fun send(
        groupId: String,
        count: Int,
        amount: Int,
        title: String?,
        dcsn: String,
        onResult: (Either<FailureCodeMsg, Boolean>) -> Unit
    ) {
        val jo = HashMap<String, Any>()
        jo["group_id"] = groupId
        jo["count"] = count
        jo["amount"] = amount
        // A null title is left out of the body entirely rather than sent as null.
        title?.let { jo["title"] = it }
        jo["dcsn"] = dcsn


        val request = PartyRedPacketSendRequest(jo)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    onResult.invoke(Either.Right(true))
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.postJson()

    }
}
