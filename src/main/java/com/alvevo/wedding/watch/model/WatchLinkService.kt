/*
 * Sends each step of a room link flow (apply, cancel, connect, accept, disconnect, mute and
 * reject) as its own JSON POST, each with a fresh engine and listener. Most results go into one
 * private MutableLiveData per kind, which callers reach through the getters and observe.
 * linkApplyWithCallback hands its result to a callback instead, and linkCancel only logs. Failures
 * become Either.Left, carrying either a FailureCodeMsg already in the response or one built from
 * its code and message. Each LiveData holds only the latest value set, so later results of the
 * same kind replace earlier ones.
 */
package com.alvevo.wedding.watch.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.request.LinkMuteRequest
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.request.LinkAcceptRequest
import com.alvevo.wedding.watch.request.LinkApplyRequest
import com.alvevo.wedding.watch.request.LinkCancelRequest
import com.alvevo.wedding.watch.request.LinkConnectRequest
import com.alvevo.wedding.watch.request.LinkDisconnectRequest
import com.alvevo.wedding.watch.request.LinkRejectRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class WatchLinkService {
    /**
     * Written only by applyLink, never by linkApplyWithCallback.
     */
    private val ticketLiveData = MutableLiveData<Either<Failure, LinkTicketBean>>()
    /**
     * Written by acceptLink with a LinkStreamBean or a failure.
     */
    private val streamLiveData = MutableLiveData<Either<Failure, LinkStreamBean>>()
    /**
     * Written by connectLink; success carries the LiveInfoBean from the connect response.
     */
    private val liveInfoLiveData = MutableLiveData<Either<Failure, LiveInfoBean>>()
    /**
     * Written by rejectLink, and only when its reject flag is true.
     */
    private val rejectLiveData = MutableLiveData<Either<Failure, Boolean>>()
    private val disconnectLiveData = MutableLiveData<Either<Failure, Boolean>>()
    /**
     * Written by muteLink; success carries the muted value that was requested, not a value read
     * from the response.
     */
    private val muteLiveData = MutableLiveData<Either<Failure, Boolean>>()

    /**
     * Each getter returns the MutableLiveData itself, so callers can both observe it and set
     * values on it.
     */
    fun getTicketLiveData(): MutableLiveData<Either<Failure, LinkTicketBean>> = ticketLiveData
    fun getStreamLiveData(): MutableLiveData<Either<Failure, LinkStreamBean>> = streamLiveData
    fun getLiveInfoLiveData(): MutableLiveData<Either<Failure, LiveInfoBean>> = liveInfoLiveData
    fun getRejectLiveData(): MutableLiveData<Either<Failure, Boolean>> = rejectLiveData
    fun getDisconnectLiveData(): MutableLiveData<Either<Failure, Boolean>> = disconnectLiveData
    fun getMuteLiveData(): MutableLiveData<Either<Failure, Boolean>> = muteLiveData

    /**
     * Unlike linkApplyWithCallback, this always sends seat_id and publishes to ticketLiveData
     * instead of a callback.
     */
    fun applyLink(roomId: String, seatId: Int) {
        val paramMap = HashMap<String, Any>()
        paramMap["live_id"] = roomId
        paramMap["seat_id"] = seatId
        val request = LinkApplyRequest(paramMap)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // The checks run in order: ticket bean first, then a ready-made failure, then a
                // failure built from response.code and getMessage(). Every response therefore sets
                // exactly one value.
                when (val data = response.data) {
                    is LinkTicketBean -> getTicketLiveData().value = Either.Right(data)
                    is Failure.FailureCodeMsg -> getTicketLiveData().value = Either.Left(data)
                    else -> getTicketLiveData().value = Either.Left(
                        Failure.FailureCodeMsg(response.code, response.getMessage())
                    )
                }
            }
        })
        httpEngine.postJson()
    }
    
    /**
     * 申请连线
     * @param roomId 直播间ID
     * @param seatId 座位ID（可为null）
     * @param onResult 结果回调
     */
    fun linkApplyWithCallback(roomId: String, seatId: Int?, onResult: (Either<Failure.FailureCodeMsg, LinkTicketBean>) -> Unit) {
        val paramMap = HashMap<String, Any>()
        paramMap["live_id"] = roomId
        seatId?.let {
            paramMap["seat_id"] = it
        }
        val request = LinkApplyRequest(paramMap)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                when (val data = response.data) {
                    is LinkTicketBean -> onResult(Either.Right(data))
                    else -> {
                        // Any non-ticket data, including a FailureCodeMsg already present, is
                        // rebuilt through getFailureCodeMsg rather than passed through as
                        // applyLink does.
                        val errorBean = getFailureCodeMsg(response)
                        onResult(Either.Left(errorBean))
                    }
                }
            }
        })
        httpEngine.postJson()
    }

    /**
     * The outcome is only logged under the "link" tag and never reaches a LiveData or the caller.
     */
    fun linkCancel(live_id: String, ticketId: String) {
        val paramMap = HashMap<String, Any>()
        paramMap["live_id"] = live_id
        paramMap["ticket_id"] = ticketId
        val request = LinkCancelRequest(paramMap)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Success depends on response.code being 200 alone; the response data is not
                // checked.
                if (response.code == 200) {
                    LogManager.getInstance().log("link", "cancel link, live_id: $live_id")
                } else {
                    val errorBean = getFailureCodeMsg(response)
                    LogManager.getInstance().log("link", "cancel link, error, live_id: $live_id, code:${errorBean.code}")
                }
            }
        })
        httpEngine.postJson()
    }

    /**
     * Sends room, ticket and sn together; the result goes to liveInfoLiveData.
     */
    fun connectLink(roomId: String, ticketId: String, sn: String) {
        val paramMap = HashMap<String, Any>()
        paramMap["live_id"] = roomId
        paramMap["ticket_id"] = ticketId
        paramMap["sn"] = sn
        val request = LinkConnectRequest(paramMap)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                when (val data = response.data) {
                    is LiveInfoBean -> {
                        getLiveInfoLiveData().value = Either.Right(data)
                        // The connect is logged only on success, after the LiveData is set.
                        LogManager.getInstance().log("link", "link connect, live_id: $roomId")
                    }
                    is Failure.FailureCodeMsg -> getLiveInfoLiveData().value = Either.Left(data)
                    else -> getLiveInfoLiveData().value = Either.Left(
                        Failure.FailureCodeMsg(response.code, response.getMessage())
                    )
                }
            }
        })
        httpEngine.postJson()
    }

    /**
     * Uses the same three-way sorting as applyLink but writes to streamLiveData directly instead
     * of through its getter.
     */
    fun acceptLink(roomId: String, ticketId: String) {
        val paramMap = HashMap<String, Any>()
        paramMap["live_id"] = roomId
        paramMap["ticket_id"] = ticketId
        val request = LinkAcceptRequest(paramMap)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                val data = response.data
                if (data is LinkStreamBean) {
                    streamLiveData.value = Either.Right(data)
                } else if (data is Failure.FailureCodeMsg) {
                    streamLiveData.value = Either.Left(data)
                } else {
                    streamLiveData.value = Either.Left(
                        Failure.FailureCodeMsg(response.code, response.getMessage())
                    )
                }
            }
        })
        httpEngine.postJson()
    }

    fun disconnectLink(roomId: String, linkId: String) {
        val paramMap = HashMap<String, Any>()
        paramMap["live_id"] = roomId
        paramMap["link_id"] = linkId
        val request = LinkDisconnectRequest(paramMap)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Code 200 is checked before the data type. A 200 response whose data is a
                // FailureCodeMsg still gives Either.Right(true). muteLink and rejectLink follow
                // the same order.
                when {
                    response.code == 200 -> getDisconnectLiveData().value = Either.Right(true)
                    response.data is Failure.FailureCodeMsg -> getDisconnectLiveData().value =
                        Either.Left(response.data as Failure.FailureCodeMsg)
                    else -> getDisconnectLiveData().value = Either.Left(
                        Failure.FailureCodeMsg(response.code, response.getMessage())
                    )
                }
            }
        })
        httpEngine.postJson()
    }

    fun muteLink(linkIdBean: LinkIdBean, muted: Boolean) {
        val paramMap = HashMap<String, Any>()
        // The whole LinkIdBean is sent under "link" instead of a plain id string.
        paramMap["link"] = linkIdBean
        paramMap["muted"] = muted
        val request = LinkMuteRequest(paramMap)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                when {
                    // Success returns the requested flag, so muteLink(bean, false) answered with
                    // code 200 sets Either.Right(false).
                    response.code == 200 -> getMuteLiveData().value = Either.Right(muted)
                    response.data is Failure.FailureCodeMsg -> getMuteLiveData().value =
                        Either.Left(response.data as Failure.FailureCodeMsg)
                    else -> getMuteLiveData().value = Either.Left(
                        Failure.FailureCodeMsg(response.code, response.getMessage())
                    )
                }
            }
        })
        httpEngine.postJson()
    }

    fun rejectLink(roomId: String, ticketId: String, reject: Boolean) {
        val paramMap = HashMap<String, Any>()
        paramMap["live_id"] = roomId
        paramMap["ticket_id"] = ticketId
        // The reject flag is not in the request body; it only decides whether the response is
        // published.
        val request = LinkRejectRequest(paramMap)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // The request is still posted when reject is false, but its response is dropped
                // before sorting, so rejectLiveData stays unchanged.
                if (!reject) {
                    return
                }
                when {
                    response.code == 200 -> getRejectLiveData().value = Either.Right(true)
                    response.data is Failure.FailureCodeMsg -> getRejectLiveData().value =
                        Either.Left(response.data as Failure.FailureCodeMsg)
                    else -> getRejectLiveData().value = Either.Left(
                        Failure.FailureCodeMsg(response.code, response.getMessage())
                    )
                }
            }
        })
        httpEngine.postJson()
    }

    companion object {
    }
}
