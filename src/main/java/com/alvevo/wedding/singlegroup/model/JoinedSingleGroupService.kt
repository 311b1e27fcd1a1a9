/*
 * Sends the two network calls behind the joined-group list and reports each outcome to a callback
 * as an Either. getSingleGroupList asks for one page from a given offset with get, and quitGroup
 * posts an author_id as JSON. Both build a parameter map, wrap it in a request object, attach a
 * listener, then fire the engine. Code 200 becomes a Right and any other code becomes a Left built
 * by getFailureCodeMsg.
 */
package com.alvevo.wedding.singlegroup.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.singlegroup.request.JoinedSingleGroupRequest
import com.alvevo.wedding.singlegroup.request.QuitSingleGroupRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class JoinedSingleGroupService {
    fun getSingleGroupList(
        offset: String,
        onResult: (either: Either<Failure.FailureCodeMsg, JoinedSingleGroupBean>) -> Unit
    ) {
        val paramMap = HashMap<String, String>()
        paramMap["offset"] = offset
        // Page size is fixed at ten, so each call asks for at most ten entries from the offset.
        paramMap["count"] = "10"
        val request = JoinedSingleGroupRequest(paramMap)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    LivingLog.logDebug(
                        "",
                        "---getFriendList---httpCode:${response.code},httpData:${response.data}"
                    )
                    if (response.code == 200) {
                        // The cast relies on the request having already parsed data into a
                        // JoinedSingleGroupBean.
                        val successJson = (response.data as JoinedSingleGroupBean)
                        onResult(Either.Right(successJson))
                    } else {
                        val tempError = getFailureCodeMsg(response)
                        onResult(Either.Left(tempError))
                        // The toast runs after onResult, so the list request shows its own error
                        // message, while quitGroup leaves messaging to its caller.
                        ToastUtils.showShortToast(AppEnv.getContext(), tempError.message)
                    }
                }
            })
        }.get()
    }

    fun quitGroup(
        authorId: String,
        onResult: (either: Either<Failure.FailureCodeMsg, String>) -> Unit
    ) {
        val paramMap = HashMap<String, String>().apply {
            put("author_id", authorId)
        }
        val request = QuitSingleGroupRequest(paramMap)
        // Unlike the list request, this one is sent with postJson rather than get.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    response.let {
                        if (it.code == 200) {
                            // Success returns the authorId that was sent, not anything read from
                            // the response, so the caller knows which entry was quit.
                            onResult(Either.Right(authorId))
                        } else {
                            onResult(Either.Left(getFailureCodeMsg(it)))
                        }
                    }
                }
            })
        }.postJson()
    }
}
