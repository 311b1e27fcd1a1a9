/*
 * Wraps six CP link server calls: reject, accept, cancel, connect, disconnect and the mask call
 * linkMenglian. Each call builds a parameter map, wraps it in its own request type and posts it as
 * JSON through a new engine from HttpEngineFactory. No state is shared between calls, because
 * every method creates its own map, request and engine and always runs the same order: set the
 * request, attach the listener, then postJson. Results reach the caller only through the onResult
 * callback invoked from the listener. The Boolean methods and linkMenglian treat HTTP code 200 as
 * success, while accept and connect judge success by the type of the response data and turn
 * anything else into a Failure.FailureCodeMsg via getFailureCodeMsg.
 */
package com.alvevo.wedding.cp.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.cp.request.CPLinkAcceptRequest
import com.alvevo.wedding.cp.request.CPLinkCancelRequest
import com.alvevo.wedding.cp.request.CPLinkConnectRequest
import com.alvevo.wedding.cp.request.CPLinkDisconnectRequest
import com.alvevo.wedding.cp.request.CPLinkMaskRequest
import com.alvevo.wedding.cp.request.CPLinkRejectRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
CP 匹配关联服务请求类
 */
class CPLinkService {

    companion object

    /**
     * 取消CP匹配 (被邀请者)
     */
    fun linkReject(reason: Int, ticketId: String, showToast: Boolean, onResult: (Boolean) -> Unit) {
        // The map becomes the JSON body, and ticket_id and reason are sent exactly as given, with
        // no check on either value.
        val map = HashMap<String, Any>()
        map["ticket_id"] = ticketId
        map["reason"] = reason
        val request = CPLinkRejectRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                // Only a code of exactly 200 counts as success, so any other code, including other
                // 2xx codes, takes the failure branch.
                if (httpResponse.code == 200) {
                    onResult.invoke(true)
                } else {
                    val failActionInfo = getFailureCodeMsg(httpResponse)
                    // The toast can be turned off here, so callers can fail silently, but
                    // onResult(false) still fires in both cases.
                    if (showToast) {
                        ToastUtils.showShortToast(AppEnv.getContext(), failActionInfo.message)
                    }
                    onResult.invoke(false)
                }
            }
        })
        // postJson comes last, after both the request and the listener are attached to the engine.
        engine.postJson()
    }

    /**
     * 接受CP匹配，返回 link stream
     */
    fun linkAccept(ticketId: String, onResult: (Either<Failure.FailureCodeMsg, CPLinkStreamBean>) -> Unit) {
        val map = HashMap<String, Any>()
        map["ticket_id"] = ticketId
        val request = CPLinkAcceptRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                val bean = httpResponse.data
                // Success depends on the parsed data, not the HTTP code: a 200 response whose data
                // is null or not a CPLinkStreamBean still yields Either.Left.
                if (bean is CPLinkStreamBean) {
                    onResult.invoke(Either.Right(bean))
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(httpResponse)))
                }
            }
        })
        engine.postJson()
    }

    /**
     * 取消CP匹配(邀请者)
     */
    fun linkCancel(reason: Int, ticketId: String, onResult: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["ticket_id"] = ticketId
        map["reason"] = reason
        val request = CPLinkCancelRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                if (httpResponse.code == 200) {
                    LogManager.getInstance().log("CPLinkService", "cancel link, ticketId: $ticketId")
                    onResult.invoke(true)
                } else {
                    val failActionInfo = getFailureCodeMsg(httpResponse)
                    // Unlike linkReject and linkDisconnect, there is no showToast flag, so every
                    // failure here shows a toast before onResult(false).
                    ToastUtils.showShortToast(AppEnv.getContext(), failActionInfo.message)
                    onResult.invoke(false)
                }
            }
        })
        engine.postJson()
    }


    /**
     * CP 匹配通话建立连接
     */
    fun linkConnect(
        ticketId: String,
        isMasked: Boolean,
        onResult: (Either<Failure.FailureCodeMsg, CPLinkInfoBean>) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["ticket_id"] = ticketId
        // is_masked is sent as a boolean, and the same flag is written to the success log below.
        map["is_masked"] = isMasked
        val request = CPLinkConnectRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                val bean = httpResponse.data
                if (bean is CPLinkInfoBean) {
                    onResult.invoke(Either.Right(bean))
                    // The log runs after onResult returns, so it is skipped if the callback
                    // throws.
                    LogManager.getInstance().log("CPLinkService", "link connect, ticketId: $ticketId, isMask:$isMasked")
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(httpResponse)))
                }
            }
        })
        engine.postJson()
    }


    /**
     * CP 匹配通话断开连接
     */
    fun linkDisconnect(showToast: Boolean, reason: Int, linkId: String, onResult: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        // Disconnect and the mask call are keyed by link_id, while the earlier calls use
        // ticket_id.
        map["link_id"] = linkId
        map["reason"] = reason
        val request = CPLinkDisconnectRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                if (httpResponse.code == 200) {
                    LogManager.getInstance().log("CPLinkService", "cancel link, ticketId: $linkId")
                    onResult.invoke(true)
                } else {
                    val failActionInfo = getFailureCodeMsg(httpResponse)
                    if (showToast) {
                        ToastUtils.showShortToast(AppEnv.getContext(), failActionInfo.message)
                    }
                    onResult.invoke(false)
                }
            }
        })
        engine.postJson()
    }


    /**
     * CP 匹配通话 mask 功能
     */
    fun linkMenglian(
        linkId: String,
        isMasked: Boolean,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["link_id"] = linkId
        map["is_masked"] = isMasked
        val request = CPLinkMaskRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                if (httpResponse.code == 200) {
                    // Right carries the isMasked value that was requested, not a value read from
                    // the response, so any 200 returns exactly what the caller sent.
                    onResult.invoke(Either.Right(isMasked))
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(httpResponse)))
                }
            }
        })
        engine.postJson()
    }


}
