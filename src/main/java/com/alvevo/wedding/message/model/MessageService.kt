/*
 * Sends chat messages and barrage posts as JSON POST requests. Each call builds a parameter map,
 * wraps it in a request object and hands it to a new HTTP task from HttpEngineFactory. Results
 * come back through a RequestListener. send1v1 passes success or a code and message pair to the
 * caller's HttpCallback, and sendBarrageWithCallback reports a Boolean. The other barrage senders
 * only show a short toast when a request fails. Calls share no state: each one owns its map,
 * request and task, and calls setRequest and setRequestListener before postJson.
 */
package com.alvevo.wedding.message.model

import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.message.request.HttpCallback
import com.alvevo.wedding.message.request.Send1v1Request
import com.alvevo.wedding.message.request.SendBarrageRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class MessageService {

    private val tag = MessageService::class.java.simpleName

    /**
     * Posts a one-to-one message to target. text and image are both optional, and a null one is
     * left out of the body rather than sent as null. A response counts as success only when the
     * code is 200 and the payload is an IMIDBean. A 200 response with any other payload type goes
     * to onError with the response's own code and message.
     */
    fun send1v1(
        target: String,
        text: String?,
        image: String?,
        callback: HttpCallback<IMIDBean>
    ) {
        val map = HashMap<String, String>()
        map["target"] = target
        text?.let {
            map["text"] = it
        }
        image?.let {
            map["image"] = it
        }
        val request = Send1v1Request(map)
        val httpTask = HttpEngineFactory.create()
        httpTask.setRequest(request)
        httpTask.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200 && response.data is IMIDBean) {
                    callback.onSuccess(response.data as IMIDBean)
                } else {
                    // Uses the server's FailureCodeMsg payload when there is one. Otherwise it
                    // builds one from the HTTP code and message, so every failure reaches onError
                    // as a code and message pair.
                    val msg: FailureCodeMsg = if (response.data is FailureCodeMsg) {
                        response.data as FailureCodeMsg
                    } else {
                        FailureCodeMsg(
                            response.code,
                            response.message
                        )
                    }
                    callback.onError(msg.code, msg.message)
                }
            }
        })
        httpTask.postJson()
    }

    /**
     * Posts a barrage that mentions a user. The body holds target and text plus a nested point map
     * with uid and nick_name, which is why the outer map takes Any values. Success is silent. A
     * non-200 response toasts the server's failure message if the payload is a FailureCodeMsg, and
     * the network_disabled string otherwise.
     */
    fun sendAtBarrage(target: String, text: String, uid: String, nickname: String) {
        val map = HashMap<String, Any>()
        map["target"] = target
        map["text"] = text
        val pointMap = HashMap<String, Any>()
        pointMap["uid"] = uid
        pointMap["nick_name"] = nickname
        map["point"] = pointMap
        val request = SendBarrageRequest(map)
        val httpTask = HttpEngineFactory.create()
        httpTask.setRequest(request)
        httpTask.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code != 200) {
                    if (response.data != null && response.data is FailureCodeMsg) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            (response.data as FailureCodeMsg).message
                        )
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString(R.string.network_disabled)
                        )
                    }
                }
            }
        })
        httpTask.postJson()
    }

    /**
     * Sends a barrage carrying only target and text. The caller gets no result back, and the only
     * feedback is a toast on a non-200 response, picked the same way as in sendAtBarrage.
     */
    fun sendBarrage(target: String, text: String) {
        val map = HashMap<String, String>()
        map["target"] = target
        map["text"] = text
        val request = SendBarrageRequest(map)
        val httpTask = HttpEngineFactory.create()
        httpTask.setRequest(request)
        httpTask.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code != 200) {
                    if (response.data != null && response.data is FailureCodeMsg) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            (response.data as FailureCodeMsg).message
                        )
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString(R.string.network_disabled)
                        )
                    }
                }
            }
        })
        httpTask.postJson()
    }

    /**
     * Sends the same request as sendBarrage but reports the outcome. Code 200 calls
     * onResult(true). Anything else toasts the message from getFailureCodeMsg and then calls
     * onResult(false), so onResult runs once for each response.
     */
    fun sendBarrageWithCallback(target: String, text: String, onResult: (Boolean) -> Unit) {
        val map = HashMap<String, String>().apply {
            this["target"] = target
            this["text"] = text
        }
        val request = SendBarrageRequest(map)
        val httpTask = HttpEngineFactory.create()
        httpTask.setRequest(request)
        httpTask.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    onResult(true)
                } else {
                    val failure = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    onResult(false)
                }
            }
        })
        httpTask.postJson()
    }

    /**
     * Sends an emoji barrage: url goes under the emoji key where the other senders put text.
     * Failure handling is the same toast-only handling as sendBarrage.
     */
    fun sendFaceBarrage(target: String, url: String) {
        val map = HashMap<String, String>()
        map["target"] = target
        map["emoji"] = url
        val request = SendBarrageRequest(map)
        val httpTask = HttpEngineFactory.create()
        httpTask.setRequest(request)
        httpTask.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code != 200) {
                    if (response.data != null && response.data is FailureCodeMsg) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            (response.data as FailureCodeMsg).message
                        )
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString(R.string.network_disabled)
                        )
                    }
                }
            }
        })
        httpTask.postJson()
    }
}
