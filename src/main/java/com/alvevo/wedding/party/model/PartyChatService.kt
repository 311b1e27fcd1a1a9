/*
 * Reads and writes party chat messages: it fetches a group's history, withdraws one message and
 * sends a welcome message to a member. Each method builds a parameter map, wraps it in a request
 * type, runs it on a new engine from HttpEngineFactory and reports the outcome as an Either
 * through the caller's callback. History is fetched with GET and judged by the type of the parsed
 * data. The two write actions use a JSON POST and are judged only by code 200. No state is kept
 * between calls.
 */
package com.alvevo.wedding.party.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.request.PartyChatDeleteRequest
import com.alvevo.wedding.party.request.PartyChatHistoryRequest
import com.alvevo.wedding.party.request.PartyChatWelcomeRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * 聊天服务类
 */
class PartyChatService {
    /**
     * 获取聊天历史记录
     */
    fun getHistoryList(
        groupId: String,
        onResult: (Either<Failure.FailureCodeMsg, PartyChatHistoryBean>) -> Unit
    ) {
        val catchRequest: IRequest = hashMapOf<String, String>().let {
            // History sends the group id under "identity", whereas the other requests in this
            // package use "group_id".
            it["identity"] = groupId
            PartyChatHistoryRequest(it)
        }
        HttpEngineFactory.create().let { engine ->
            engine.setRequest(catchRequest)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Success here depends on the parsed data type, not on the code. A 200
                    // response whose data did not parse into PartyChatHistoryBean still goes to
                    // Left.
                    if (response.data is PartyChatHistoryBean) {
                        val bean = response.data as PartyChatHistoryBean
                        onResult(Either.Right(bean))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            })
            // GET is used here, while every write action uses postJson.
            engine.get()
        }
    }

    /**
     * 撤回聊天，index 为消息id
     */
    fun deleteChat(
        groupId: String,
        index: Long,
        onResult: (Either<Failure.FailureCodeMsg, Long>) -> Unit
    ) {
        // The server receives the id under "idx". On success the callback returns the same index
        // the caller passed, so the caller can tell which message was withdrawn.
        val idx = index
        val catchRequest: IRequest = hashMapOf<String, Any>().let {
            it["group_id"] = groupId
            it["idx"] = idx
            PartyChatDeleteRequest(it)
        }
        HttpEngineFactory.create().let { engine ->
            engine.setRequest(catchRequest)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 200) {
                        // For example, calling deleteChat with index 42 and getting code 200 gives
                        // Right(42), not Right(true).
                        onResult(Either.Right(index))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            })
            engine.postJson()
        }
    }

    /**
     * 发送欢迎消息
     */
    fun welcomeChat(
        groupId: String,
        uid: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        // The welcome is addressed to one member: the target uid within the group.
        val catchRequest: IRequest = hashMapOf<String, String>().let {
            it["group_id"] = groupId
            it["target"] = uid
            PartyChatWelcomeRequest(it)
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
