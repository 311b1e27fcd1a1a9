/*
 * Fetches and opens group red packets over HTTP and reports each outcome to the caller's callback
 * as an Either: the parsed bean on the right, a failure code and message on the left. Each method
 * follows the same path. It puts its string parameters into a map, wraps the map in its own
 * request type, creates a fresh engine, attaches a listener and then sends. No state is kept
 * between calls, so every call builds its own engine and listener.
 */
package com.alvevo.wedding.party.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.request.PartyRedPacketInfoRequest
import com.alvevo.wedding.party.request.PartyRedPacketListRequest
import com.alvevo.wedding.party.request.PartyRedPacketOpenRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PartyRedPackageService {

    /**
     * Looks up one packet by group id and packet id with a GET and delivers a
     * GroupRedPacketInfoBean on success.
     */
    fun getInfo(
        groupId: String,
        packetId: String,
        onResult: (Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) -> Unit
    ) {
        val headerMap = hashMapOf(
            "group_id" to groupId,
            "packet_id" to packetId
        )
        val request = PartyRedPacketInfoRequest(headerMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                // Success needs both HTTP 200 and data of the expected bean type. For example, a
                // 200 whose data is null or another type still goes to the Left branch through
                // getFailureCodeMsg.
                if (httpResponse.code == 200 && httpResponse.data is GroupRedPacketInfoBean) {
                    val data = httpResponse.data as GroupRedPacketInfoBean
                    onResult(Either.Right(data))
                } else {
                    val error = getFailureCodeMsg(httpResponse)
                    onResult(Either.Left(error))
                }
            }
        })
        engine.get()
    }

    /**
     * Lists the packets of a group. The group id is sent under the key "identity", not the
     * "group_id" key that the other two methods use.
     */
    fun getRedPacketList(
        groupId: String,
        onResult: (Either<Failure.FailureCodeMsg, GroupRedPacketListBean>) -> Unit
    ) {
        val headerMap = hashMapOf(
            "identity" to groupId
        )
        val request = PartyRedPacketListRequest(headerMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                if (httpResponse.code == 200 && httpResponse.data is GroupRedPacketListBean) {
                    val data = httpResponse.data as GroupRedPacketListBean
                    onResult(Either.Right(data))
                } else {
                    val error = getFailureCodeMsg(httpResponse)
                    onResult(Either.Left(error))
                }
            }
        })
        engine.get()
    }

    /**
     * Uses the same success check and result type as getInfo but adds dcsn to the parameters. It
     * sends with postJson instead of get.
     */
    fun open(
        groupId: String,
        packetId: String,
        dcsn: String,
        onResult: (Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) -> Unit
    ) {
        val headerMap = hashMapOf(
            "group_id" to groupId,
            "packet_id" to packetId,
            "dcsn" to dcsn
        )
        val request = PartyRedPacketOpenRequest(headerMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                if (httpResponse.code == 200 && httpResponse.data is GroupRedPacketInfoBean) {
                    val data = httpResponse.data as GroupRedPacketInfoBean
                    onResult(Either.Right(data))
                } else {
                    val error = getFailureCodeMsg(httpResponse)
                    onResult(Either.Left(error))
                }
            }
        })
        // This is a JSON POST, unlike the two lookup methods, which use get.
        engine.postJson()
    }
}
