/*
 * Wraps the party link-mic HTTP calls. Each method puts JSON fields into a HashMap, gives a
 * request object and a listener to a new engine from HttpEngineFactory, and posts it as JSON.
 * Results come back in one of three ways. apply, accept, connect, disconnect and reject publish an
 * Either into one of the five MutableLiveData fields. kick, mute and freeMic pass it to a callback
 * from the caller, and cancelApply only writes a log line. Besides the LiveData, the only shared
 * mutable state is the applying flag, which apply uses to drop repeat calls until its response is
 * handled.
 */
package com.alvevo.wedding.party.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.manager.LogManager
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.party.request.PartyChatFreeMicRequest
import com.alvevo.wedding.party.request.PartyLinkAcceptRequest
import com.alvevo.wedding.party.request.PartyLinkApplyRequest
import com.alvevo.wedding.party.request.PartyLinkCancelRequest
import com.alvevo.wedding.party.request.PartyLinkConnectRequest
import com.alvevo.wedding.party.request.PartyLinkDisconnectRequest
import com.alvevo.wedding.party.request.PartyLinkKickRequest
import com.alvevo.wedding.party.request.PartyLinkMuteRequest
import com.alvevo.wedding.party.request.PartyLinkRejectRequest
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * 派对群连麦数据服务
 */
class PartyLinkService {

    /**
     * Receives apply results. It holds Right with the LinkTicketBean when the response data has
     * that type, and Left with the failure code and message otherwise.
     */
    val ticketLiveData = MutableLiveData<Either<FailureCodeMsg, LinkTicketBean>>()

    /**
     * Receives accept results. Success is judged by whether the response data is a LinkStreamBean,
     * not by the status code.
     */
    val streamLiveData = MutableLiveData<Either<FailureCodeMsg, LinkStreamBean>>()

    /**
     * Receives connect results; a LiveInfoBean in the response counts as success.
     */
    val liveInfoLiveData = MutableLiveData<Either<FailureCodeMsg, LiveInfoBean>>()

    /**
     * Receives reject results only when reject was called with reportReject true. Success means
     * status code 200 and always carries true.
     */
    val rejectLiveData = MutableLiveData<Either<FailureCodeMsg, Boolean>>()

    /**
     * Receives disconnect results. Code 200 gives Right(true) and any other code gives Left.
     */
    val disconnectLiveData = MutableLiveData<Either<FailureCodeMsg, Boolean>>()

    /**
     * 申请中
     */
    private var applying: Boolean = false

    /**
     * 接受连麦申请
     */
    fun accept(roomId: String, ticketId: String) {
        // The body carries live_id for the room and ticket_id for the ticket being accepted.
        val jsonData = HashMap<String, Any>()
        jsonData["live_id"] = roomId
        jsonData["ticket_id"] = ticketId

        val request = PartyLinkAcceptRequest(jsonData)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val data = response.getData()
                // Success depends on the type of the parsed data, not on response.code. A 200
                // whose body is missing or of another type is published as Left.
                if (data is LinkStreamBean) {
                    streamLiveData.value = Either.Right(data)
                } else {
                    streamLiveData.value = Either.Left(getFailureCodeMsg(response))
                }
            }

        })
        // accept returns nothing itself; callers see the outcome only through streamLiveData.
        engine.postJson()

    }

    /**
     * 申请连麦
     */
    fun apply(roomId: String) {
        // While one apply request is outstanding, later calls return without sending anything.
        if (applying) return
        applying = true
        val jsonData = HashMap<String, Any>()
        jsonData["live_id"] = roomId
        // is_voice is always sent as true. cancelApply sends the same flag.
        jsonData["is_voice"] = true
        val applyRequest = PartyLinkApplyRequest(jsonData)

        val engine = HttpEngineFactory.create()
        engine.setRequest(applyRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val data = response.getData()
                if (data is LinkTicketBean) {
                    ticketLiveData.value = Either.Right(data)
                } else {
                    ticketLiveData.value = Either.Left(getFailureCodeMsg(response))
                }
                // The flag is cleared only after a response has been handled. This happens on both
                // the success and failure branches, so the next apply can go ahead.
                applying = false
            }
        })
        engine.postJson()
    }

    /**
     * 取消连麦
     */
    fun cancelApply(live_id: String, ticketId: String) {
        val jsonData = HashMap<String, Any>()
        jsonData["live_id"] = live_id
        jsonData["ticket_id"] = ticketId
        jsonData["is_voice"] = true
        val request = PartyLinkCancelRequest(jsonData)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Neither outcome is published to a LiveData or a callback. The result only goes
                // to the link log, with the failure code on error.
                if (response.code == 200) {
                    LogManager.getInstance().log("link", "cancel link, live_id: $live_id")
                } else {
                    val codeMsg = getFailureCodeMsg(response)
                    LogManager.getInstance()
                        .log("link", "cancel link, error, live_id: $live_id, code:${codeMsg.code}")
                }
            }

        })
        engine.postJson()
    }

    /**
     * 连麦连接
     */
    fun connect(roomId: String, ticketId: String, sn: String) {
        val jsonData = HashMap<String, Any>()
        jsonData["live_id"] = roomId
        jsonData["ticket_id"] = ticketId
        // sn is passed through unchanged along with the room and ticket ids.
        jsonData["sn"] = sn
        val request = PartyLinkConnectRequest(jsonData)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val data = response.getData()
                if (data is LiveInfoBean) {
                    liveInfoLiveData.value = Either.Right(data)
                    // The log line is written after observers have been notified, and only on
                    // success; failures are not logged here.
                    LogManager.getInstance().log("link", "link connect, live_id: $roomId")
                } else {
                    liveInfoLiveData.value = Either.Left(getFailureCodeMsg(response))
                }
            }
        })
        engine.postJson()
    }

    /**
     * 断开连麦连接
     */
    fun disconnect(roomId: String, linkId: String) {
        val jsonData = HashMap<String, Any>()
        jsonData["live_id"] = roomId
        jsonData["link_id"] = linkId
        val request = PartyLinkDisconnectRequest(jsonData)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Only the status code matters here. Any response body is ignored, and success is
                // reported as Right(true).
                if (response.code == 200) {
                    disconnectLiveData.value = Either.Right(true)
                } else {
                    disconnectLiveData.value = Either.Left(getFailureCodeMsg(response))
                }
            }
        })
        engine.postJson()
    }

    /**
     * 拒绝申请
     * reportReject 为 false 时不回传结果
     */
    fun reject(roomId: String, ticketId: String, reportReject: Boolean) {
        val jsonData = HashMap<String, Any>()
        jsonData["live_id"] = roomId
        jsonData["ticket_id"] = ticketId
        val engine = HttpEngineFactory.create()
        engine.setRequest(PartyLinkRejectRequest(jsonData))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // With reportReject false, the request is still sent, but its outcome is dropped
                // before it reaches rejectLiveData, whether it succeeded or failed.
                if (!reportReject) {
                    return
                }
                if (response.code == 200) {
                    rejectLiveData.value = Either.Right(true)
                } else {
                    rejectLiveData.value = Either.Left(getFailureCodeMsg(response))
                }
            }
        })
        engine.postJson()
    }

    /**
     * 踢出连麦
     *
     */
    fun kick(live_id: String, link_id: String, onResult: (Either<FailureCodeMsg, Boolean>) -> Unit) {
        // kick names its target by link_id, as disconnect does, but reports through onResult
        // instead of a LiveData.
        val jo = HashMap<String, Any>()
        jo["live_id"] = live_id
        jo["link_id"] = link_id

        val request = PartyLinkKickRequest(jo)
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

    /**
     * 设置连麦静音
     *
     */
    fun mute(linkIdBean: LinkIdBean, muted: Boolean, onResult: (Either<FailureCodeMsg, Boolean>) -> Unit) {
        val jo = HashMap<String, Any>()
        // The LinkIdBean object itself goes into the map; how it is turned into JSON depends on
        // PartyLinkMuteRequest.
        jo["link"] = linkIdBean
        jo["muted"] = muted

        val request = PartyLinkMuteRequest(jo)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    // Success echoes the requested muted value back, so callers can apply the new
                    // state without reading the response.
                    onResult.invoke(Either.Right(muted))
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.postJson()
    }

    /**
     * 免麦
     *
     */
    fun freeMic(groupId: String, freeMic: Boolean, onResult: (Either<FailureCodeMsg, Boolean>) -> Unit) {
        val jo = HashMap<String, Any>()
        jo["group_id"] = groupId
        // The flag is sent as a string: true becomes "1" and false becomes "2".
        jo["free_mic"] = if (freeMic) "1" else "2"

        val request = PartyChatFreeMicRequest(jo)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    // As with mute, success returns the requested freeMic value rather than
                    // anything from the response.
                    onResult.invoke(Either.Right(freeMic))
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.postJson()
    }

}
