/*
 * Sends moderation actions for a party chat group (removing a member, muting one and unmuting one)
 * and reports each outcome through a callback. Each method puts the group and target ids into a
 * parameter map, wraps it in its own request type, creates a fresh engine from HttpEngineFactory,
 * attaches a listener and then sends the request as a JSON POST. Success is judged only by
 * response code 200, which always yields Right(true). Any other code is turned into a
 * FailureCodeMsg by getFailureCodeMsg. The class holds no state, so calls are independent of each
 * other and may come in any order.
 */
package com.alvevo.wedding.party.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.request.PartyChatKickRequest
import com.alvevo.wedding.party.request.PartyChatSilenceRequest
import com.alvevo.wedding.party.request.PartyChatUnSilenceRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PartyChatManageService {
    companion object

    /**
     * 踢人
     */
    fun kick(
        groupId: String,
        uid: String,
        kickType: Int,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        // The map is typed String to Any rather than String to String because kick_type is an Int.
        // The silence and unSilence maps carry only strings.
        val catchRequest: IRequest = hashMapOf<String, Any>().let {
            it["group_id"] = groupId
            it["target"] = uid
            it["kick_type"] = kickType
            PartyChatKickRequest(it)
        }

        HttpEngineFactory.create().let { engine ->
            engine.setRequest(catchRequest)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Only code 200 counts as success. The response body is never read, so the
                    // Right value carries no server data, only true.
                    if (response.code == 200) {
                        onResult(Either.Right(true))
                    } else {
                        // For example, a response with code 403 reaches the caller as Left with
                        // whatever code and message getFailureCodeMsg derives from that response.
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            })
            // The listener is attached before this call, so the result arrives through onResult
            // and not as a return value.
            engine.postJson()
        }
    }

    /**
     * 禁言
     */
    fun silence(
        groupId: String,
        uid: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        // Uses the same two keys as unSilence. Only the request class differs, so that class alone
        // decides which action the server performs.
        val catchRequest: IRequest = hashMapOf<String, String>().let {
            it["group_id"] = groupId
            it["target"] = uid
            PartyChatSilenceRequest(it)
        }

        HttpEngineFactory.create().let { engine ->
            engine.setRequest(catchRequest)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 200) {
                        onResult(Either.Right(true))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            })
            engine.postJson()
        }
    }

    /**
     * 取消禁言
     */
    fun unSilence(
        groupId: String,
        uid: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        val catchRequest: IRequest = hashMapOf<String, String>().let {
            it["group_id"] = groupId
            it["target"] = uid
            PartyChatUnSilenceRequest(it)
        }

        HttpEngineFactory.create().let { engine ->
            engine.setRequest(catchRequest)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 200) {
                        onResult(Either.Right(true))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            })
            engine.postJson()
        }
    }

}
