/*
 * Sends the meet room link requests: apply, accept, reject, cancel, connect, disconnect and mute.
 * Each request builds a parameter map, gets a fresh engine from HttpEngineFactory, attaches a
 * one-off listener and posts JSON. The listener sorts the response into a success case, which
 * becomes Either.Right, or a failure case, which becomes Either.Left with a
 * Failure.FailureCodeMsg. That outcome is stored in the matching MutableLiveData for observers.
 * Cancel only writes to the log and mute only shows a toast. The applying flag is the only state
 * kept between calls, and it stops a second apply from going out while the first is pending.
 */
package com.alvevo.wedding.meetroom.watch.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.proom.live.request.ProomLinkMuteRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkAcceptRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkApplyRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkCancelRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkConnectRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkDisconnectRequest
import com.alvevo.wedding.proom.watch.request.ProomLinkRejectRequest
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class MeetRoomWatchLinkService {

    companion object

    /**
     * Set when applyLink sends its request and cleared only inside that request's onResponse, so
     * each instance has at most one apply in flight.
     */
    private var applying = false

    /**
     * Each LiveData below is given exactly one Either per handled response. Its value is assigned
     * directly rather than posted, which LiveData allows only on the main thread.
     */
    val ticketResult: MutableLiveData<Either<Failure, LinkTicketBean>> = MutableLiveData()
    val streamResult: MutableLiveData<Either<Failure, LinkStreamBean>> = MutableLiveData()
    val liveInfoResult: MutableLiveData<Either<Failure, LiveInfoBean>> = MutableLiveData()
    /**
     * In the shown code the Right side of rejectResult and disconnectResult is only ever true, so
     * it carries no payload beyond success.
     */
    val rejectResult: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()
    val disconnectResult: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()
    val muteResult: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()

    @Suppress("UNCHECKED_CAST")
    fun applyLink(roomId: String, seatId: Int?, isVideo: Boolean) {
        // A call made while an earlier apply still awaits its response returns here without
        // sending anything or updating ticketResult.
        if (applying) {
            return
        }
        applying = true
        val map = HashMap<String, Any>()
        map["live_id"] = roomId
        // seat_id is put in the map only when seatId is non-null. Otherwise the key is left out
        // entirely.
        seatId?.let {
            map["seat_id"] = it
        }
        // is_voice is the negation of isVideo, so isVideo=false sends is_voice=true.
        map["is_voice"] = !isVideo
        val request = ProomLinkApplyRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // The checks run in order. A LinkTicketBean in data is success, and a
                // FailureCodeMsg in data is passed through as is. Anything else, including null
                // data, becomes a FailureCodeMsg built from the response code and message.
                when {
                    response.data is LinkTicketBean -> {
                        ticketResult.value = Either.Right((response.data as LinkTicketBean))
                    }
                    response.data is Failure.FailureCodeMsg -> {
                        ticketResult.value = Either.Left((response.data as Failure.FailureCodeMsg))
                    }
                    else -> {
                        ticketResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                    }
                }
                // This runs after every branch has set ticketResult, so the next applyLink call
                // can send again.
                applying = false
            }
        })
        engine.postJson()
    }

    @Suppress("UNCHECKED_CAST")
    fun acceptLink(roomId: String, ticketId: String, isVoice: Boolean) {
        val map = HashMap<String, Any>()
        map["live_id"] = roomId
        map["ticket_id"] = ticketId
        // Unlike applyLink, isVoice is passed through unchanged rather than inverted.
        map["is_voice"] = isVoice
        val request = ProomLinkAcceptRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                when {
                    // This uses the same three-way sorting as applyLink, but the success type is
                    // LinkStreamBean and the result goes to streamResult.
                    response.data is LinkStreamBean -> {
                        streamResult.value = Either.Right((response.data as LinkStreamBean))
                    }
                    response.data is Failure.FailureCodeMsg -> {
                        streamResult.value = Either.Left((response.data as Failure.FailureCodeMsg))
                    }
                    else -> {
                        streamResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                    }
                }
            }
        })
        engine.postJson()
    }

    // 拒绝连线
    @Suppress("UNCHECKED_CAST")
    fun rejectLink(roomId: String, ticketId: String, showResult: Boolean) {
        val map = HashMap<String, Any>()
        map["live_id"] = roomId
        map["ticket_id"] = ticketId
        val request = ProomLinkRejectRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // With showResult false the whole response is ignored, so rejectResult stays
                // untouched even when the reject fails.
                if (!showResult) return
                when {
                    // Success is decided by code 200 alone, whatever data holds. For any other
                    // code, a FailureCodeMsg in data is used before one is built from code and
                    // message.
                    response.code == 200 -> {
                        rejectResult.value = Either.Right(true)
                    }
                    response.data is Failure.FailureCodeMsg -> {
                        rejectResult.value = Either.Left((response.data as Failure.FailureCodeMsg))
                    }
                    else -> {
                        rejectResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                    }
                }
            }
        })
        engine.postJson()
    }

    // 取消连线
    @Suppress("UNCHECKED_CAST")
    fun linkCancel(live_id: String, ticketId: String) {
        val map = HashMap<String, Any>()
        map["live_id"] = live_id
        map["ticket_id"] = ticketId
        val request = ProomLinkCancelRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // No LiveData is updated here. The cancel outcome only reaches the log under the
                // link tag, together with the live_id.
                if (response.code == 200) {
                    LogManager.getInstance().log("link", "cancel link, live_id: $live_id")
                } else {
                    // The failure comes from getFailureCodeMsg, and only its code is logged, not
                    // its message.
                    val failure = getFailureCodeMsg(response)
                    LogManager.getInstance().log("link", "cancel link, error, live_id: $live_id, code:" +
                            "${failure.code}")
                }
            }
        })
        engine.postJson()
    }

    // 准备连接
    @Suppress("UNCHECKED_CAST")
    fun connectLink(roomId: String, ticketId: String, sn: String) {
        val map = HashMap<String, Any>()
        map["live_id"] = roomId
        map["ticket_id"] = ticketId
        // sn is sent exactly as the caller passed it.
        map["sn"] = sn
        val request = ProomLinkConnectRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                when {
                    // A LiveInfoBean in data counts as success, and it is also logged with the
                    // room id. Failures are stored but not logged.
                    response.data is LiveInfoBean -> {
                        liveInfoResult.value = Either.Right((response.data as LiveInfoBean))
                        LogManager.getInstance()
                            .log("link", "link connect, live_id: $roomId")
                    }
                    response.data is Failure.FailureCodeMsg -> {
                        liveInfoResult.value = Either.Left((response.data as Failure.FailureCodeMsg))
                    }
                    else -> {
                        liveInfoResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                    }
                }
            }
        })
        engine.postJson()
    }

    // 挂断连线
    @Suppress("UNCHECKED_CAST")
    fun disconnectLink(roomId: String, linkId: String) {
        val map = HashMap<String, Any>()
        map["live_id"] = roomId
        map["link_id"] = linkId
        val request = ProomLinkDisconnectRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                when {
                    // Unlike rejectLink, the result is always stored. Code 200 gives Right(true),
                    // and other codes are sorted into a Left the same way rejectLink does.
                    response.code == 200 -> {
                        disconnectResult.value = Either.Right(true)
                    }
                    response.data is Failure.FailureCodeMsg -> {
                        disconnectResult.value = Either.Left((response.data as Failure.FailureCodeMsg))
                    }
                    else -> {
                        disconnectResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                    }
                }
            }
        })
        engine.postJson()
    }

    /**
     * The whole LinkIdBean is put under the link key, so how it is serialized is left to the
     * request. No LiveData is set, and the user sees a toast instead.
     */
    fun linkMute(linkIdBean: LinkIdBean, muted: Boolean) {
        val map = HashMap<String, Any>()
        map["link"] = linkIdBean
        map["muted"] = muted
        val request = ProomLinkMuteRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // On code 200 the toast text depends on muted: R.string.room_sound_muted when it
                // is true and R.string.room_sound_opened when it is false. For any other code, the
                // message from getFailureCodeMsg is shown.
                if (response.code == 200) {
                    ToastUtils.showShortResToast(
                        AppEnv.getContext(),
                        if (muted) R.string.room_sound_muted else R.string.room_sound_opened
                    )
                } else {
                    val failure = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        engine.postJson()
    }
}
