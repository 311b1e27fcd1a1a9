/*
 * Looks up the chat role of one user in a party group with a GET request that carries the group
 * and target ids. The response is reported through the callback as Right(ChatRoleBean) or as Left
 * with a failure built by getFailureCodeMsg. Each call creates its own engine, and the class holds
 * no state.
 */
package com.alvevo.wedding.party.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.request.PartyGetRoleRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * 获取身份服务类
 */
class PartyGetRoleService {
    /**
     * 获取身份
     */
    fun getPartyRole(
        groupId:String,
        uid:String,
        onResult: (Either<Failure.FailureCodeMsg, ChatRoleBean>) -> Unit
    ): Unit {
        val catchRequest: IRequest = hashMapOf<String, String>().let {
            it["group_id"] = groupId
            it["target"] = uid
            PartyGetRoleRequest(it)
        }
        HttpEngineFactory.create().let { engine ->
            engine.setRequest(catchRequest)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Requires both code 200 and data parsed into ChatRoleBean. If either is
                    // missing, the result is Left, even when the code is 200.
                    if (response.code == 200 && response.data is ChatRoleBean) {
                        val bean = response.data as ChatRoleBean
                        onResult(Either.Right(bean))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            })
            // The parameters travel with a GET, and the result arrives only through the listener.
            engine.get()
        }
    }
}
