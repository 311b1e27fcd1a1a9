/*
 * Sends two group requests and reports their results in two different ways. getBlackList sends
 * group_id, offset and count as GET parameters and answers through the caller's own callback. It
 * gives Right with a PartyBlackBean, or Left with the failure built from the response. unKickUser
 * posts JSON and reports through the LiveData held by this instance: Right with the uid on
 * success, Left otherwise. Each call builds a fresh engine. Observers must therefore watch the
 * same PartyBlackService instance that issued the unkick.
 */
package com.alvevo.wedding.party.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.request.PartyBlackListRequest
import com.alvevo.wedding.party.request.PartyChatUnKickRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PartyBlackService {
    /**
     * Every unKickUser result on this instance is written here, and each new one replaces the
     * last, so an observer sees only the latest outcome.
     */
    private val blackResult = MutableLiveData<Either<Failure, String>>()

    fun getBlackResult(): MutableLiveData<Either<Failure, String>> {
        return blackResult
    }

    fun getBlackList(
        liveId: String,
        offset: String,
        count: String,
        onResult: (result: Either<Failure.FailureCodeMsg, PartyBlackBean>) -> Unit,
    ) {
        val params: HashMap<String, String> = HashMap<String, String>().apply {
            put("group_id", liveId)
            put("offset", offset)
            put("count", count)
        }
        val request = PartyBlackListRequest(params)
        val http = HttpEngineFactory.create()
        http.setRequest(request)
        http.setRequestListener(object : RequestListener {
            override fun onResponse(
                request: IRequest,
                response: IResponse
            ) {
                val data = response.getData()
                // Any response whose data does not parse into a PartyBlackBean, including an
                // error, is reported as a Left.
                if (data is PartyBlackBean) {
                    onResult(Either.Right(data))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        http.get()
    }

    fun unKickUser(groupId: String, uid: String, kickType: Int) {
        // A map of Any lets kick_type keep its Int type, unlike the string-only parameters of
        // getBlackList.
        val params = HashMap<String, Any>().apply {
            put("group_id", groupId)
            put("target", uid)
            put("kick_type", kickType)
        }
        val request = PartyChatUnKickRequest(params)
        val http = HttpEngineFactory.create()
        http.setRequest(request)
        http.setRequestListener(object : RequestListener {
            override fun onResponse(
                request: IRequest,
                response: IResponse
            ) {
                // Only code 200 counts as success; the response data is not read here.
                if (response.code == 200) {
                    // LiveData.setValue may only be called on the main thread, so this relies on
                    // the listener being invoked there.
                    getBlackResult().setValue(Either.Right(uid))
                } else {
                    getBlackResult().setValue(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        http.postJson()
    }
}
