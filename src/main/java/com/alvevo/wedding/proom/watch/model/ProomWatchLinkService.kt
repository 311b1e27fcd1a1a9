/*
 * Wraps the link-mic HTTP calls of a watch room: apply, accept, connect, cancel, disconnect, mute
 * and reject. Each method builds an Any-typed parameter map and wraps it in its request class. It
 * then fires a JSON POST through an engine from HttpEngineFactory and returns nothing. The
 * listener then publishes an Either into one of the public MutableLiveData fields, writes a log
 * line, or shows a toast, so callers observe those fields rather than call results. Fields are
 * assigned through value, which LiveData allows only on the main thread, so these listener
 * callbacks must arrive there.
 */
package com.alvevo.wedding.proom.watch.model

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

class ProomWatchLinkService {

    val muteLiveData: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()

    // 申请上麦
    // 成功：Right(LinkTicketBean)；失败：Left(FailureCodeMsg)
    val ticketLiveData: MutableLiveData<Either<Failure, LinkTicketBean>> = MutableLiveData()

    // 接受上麦申请
    // 成功：Right(LinkStreamBean)；失败：Left(FailureCodeMsg)
    val streamLiveData: MutableLiveData<Either<Failure, LinkStreamBean>> = MutableLiveData()

    // 连房
    // 成功：Right(LiveInfoBean)；失败：Left(FailureCodeMsg)
    val liveInfoLiveData: MutableLiveData<Either<Failure, LiveInfoBean>> = MutableLiveData()

    // 拒绝申请
    // 成功：Right(Boolean)；失败：Left(FailureCodeMsg)
    val rejectLiveData: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()

    /**
     * Published by disconnectLink: Right(true) when the response code is 200, otherwise Left with
     * the failure.
     */
    val disconnectLiveData: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()

    /**
     * Requests a mic seat in roomId and reports through ticketLiveData; seat_id goes into the map
     * only when seatId is non-null.
     */
    fun applyLink(roomId: String, seatId: Int?, isVoice: Boolean) {
        val data = hashMapOf<String, Any>()
        data["live_id"] = roomId
        if (seatId != null) {
            data["seat_id"] = seatId
        }
        // 匹配房连房接口参数名，语音==false，视频==true
        data["is_voice"] = !isVoice
        val request = ProomLinkApplyRequest(data)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, response: IResponse) {
                    // Three outcomes: a LinkTicketBean is success, a FailureCodeMsg already built
                    // by the network layer is passed through, and any other payload, null
                    // included, becomes a failure made from the raw response code and message.
                    when (val responseData = response.data) {
                        is LinkTicketBean -> {
                            ticketLiveData.value = Either.Right(responseData)
                        }
                        is Failure.FailureCodeMsg -> {
                            ticketLiveData.value = Either.Left(responseData)
                        }
                        else -> {
                            ticketLiveData.value =
                                Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                        }
                    }
                }
            })
            // Sends the map as a JSON body; the outcome arrives later through the listener above.
            it.postJson()
        }
    }

    /**
     * Accepts a pending mic request identified by ticketId and publishes to streamLiveData with
     * the same three-way mapping as applyLink; is_voice is sent exactly as given.
     */
    fun acceptLink(roomId: String, ticketId: String, isVoice: Boolean) {
        val data = hashMapOf<String, Any>()
        data["live_id"] = roomId
        data["ticket_id"] = ticketId
        data["is_voice"] = isVoice
        val request = ProomLinkAcceptRequest(data)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, response: IResponse) {
                    when (val responseData = response.data) {
                        is LinkStreamBean -> {
                            streamLiveData.value = Either.Right(responseData)
                        }
                        is Failure.FailureCodeMsg -> {
                            streamLiveData.value = Either.Left(responseData)
                        }
                        else -> {
                            streamLiveData.value =
                                Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                        }
                    }
                }
            })
            it.postJson()
        }
    }

    /**
     * Joins the link for the given ticket, passing sn through unchanged. The returned LiveInfoBean
     * goes to liveInfoLiveData, and failures map as in applyLink.
     */
    fun connectLink(roomId: String, ticketId: String, sn: String) {
        val data = hashMapOf<String, Any>()
        data["live_id"] = roomId
        data["ticket_id"] = ticketId
        data["sn"] = sn
        val request = ProomLinkConnectRequest(data)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, response: IResponse) {
                    when (val responseData = response.data) {
                        is LiveInfoBean -> {
                            liveInfoLiveData.value = Either.Right(responseData)
                            // Only the success branch writes a log entry; the failure branches
                            // just publish.
                            LogManager.getInstance()
                                .log("link", "link connect, live_id: $roomId")
                        }
                        is Failure.FailureCodeMsg -> {
                            liveInfoLiveData.value = Either.Left(responseData)
                        }
                        else -> {
                            liveInfoLiveData.value =
                                Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                        }
                    }
                }
            })
            it.postJson()
        }
    }

    /**
     * Cancels a ticket without publishing to any LiveData, so the outcome is visible only in the
     * log.
     */
    fun linkCancel(live_id: String, ticketId: String) {
        val data = hashMapOf<String, Any>()
        data["live_id"] = live_id
        data["ticket_id"] = ticketId
        val request = ProomLinkCancelRequest(data)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, response: IResponse) {
                    // Success here is judged by response.code equal to 200 alone, not by the
                    // payload type as in the fetching methods.
                    if (response.code == 200) {
                        LogManager.getInstance().log("link", "cancel link, live_id: $live_id")
                    } else {
                        LogManager.getInstance().log(
                            "link", "cancel link, error, live_id: $live_id, code:" +
                                    getFailureCodeMsg(response).code
                        )
                    }
                }
            })
            it.postJson()
        }
    }

    /**
     * Ends an active link by linkId; a 200 code publishes Right(true) and ignores any payload.
     */
    fun disconnectLink(roomId: String, linkId: String) {
        val data = hashMapOf<String, Any>()
        data["live_id"] = roomId
        data["link_id"] = linkId
        val request = ProomLinkDisconnectRequest(data)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, response: IResponse) {
                    if (response.code == 200) {
                        disconnectLiveData.value = Either.Right(true)
                    } else {
                        // For a code other than 200, a FailureCodeMsg already in data is reused;
                        // otherwise one is built from the response code and message.
                        when (val responseData = response.data) {
                            is Failure.FailureCodeMsg -> {
                                disconnectLiveData.value = Either.Left(responseData)
                            }
                            else -> {
                                disconnectLiveData.value =
                                    Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                            }
                        }
                    }
                }
            })
            it.postJson()
        }
    }

    /**
     * Switches the microphone of the given link on or off; the LinkIdBean object itself is put
     * under link. Feedback is a toast only: on 200 a fixed string picked by mute, otherwise the
     * failure message.
     */
    fun linkMute(linkIdBean: LinkIdBean, mute: Boolean) {
        val data = hashMapOf<String, Any>()
        data["link"] = linkIdBean
        data["muted"] = mute
        // Uses the same request class as linkMuteVideo; the two calls differ only in sending muted
        // versus camera_off.
        val request = ProomLinkMuteRequest(data)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, response: IResponse) {
                    if (response.code == 200) {
                        ToastUtils.showShortResToast(
                            AppEnv.getContext(),
                            if (mute) {
                                R.string.proom_mic_muted_tip
                            } else {
                                R.string.proom_mic_opened_tip
                            }
                        )
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            getFailureCodeMsg(response).message
                        )
                    }
                }
            })
            it.postJson()
        }
    }

    /**
     * Turns the camera off when mute is true and back on when it is false, through the same
     * endpoint as linkMute. As there, the result is shown only as a toast.
     */
    fun linkMuteVideo(linkIdBean: LinkIdBean, mute: Boolean) {
        val data = hashMapOf<String, Any>()
        data["link"] = linkIdBean
        data["camera_off"] = mute
        val request = ProomLinkMuteRequest(data)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, response: IResponse) {
                    if (response.code == 200) {
                        ToastUtils.showShortResToast(
                            AppEnv.getContext(), if (mute) {
                                R.string.proom_video_muted_tip
                            } else {
                                R.string.proom_video_opened_tip
                            }
                        )
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(), getFailureCodeMsg(response).message
                        )
                    }
                }
            })
            it.postJson()
        }
    }

    /**
     * Rejects a mic request; rejectLiveData is written only when showResult is true.
     */
    fun rejectLink(roomId: String, ticketId: String, showResult: Boolean) {
        val data = hashMapOf<String, Any>()
        data["live_id"] = roomId
        data["ticket_id"] = ticketId
        val request = ProomLinkRejectRequest(data)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, response: IResponse) {
                    // The request has been sent either way; this check decides only whether
                    // observers hear about the outcome.
                    if (!showResult) {
                        return
                    }
                    // A 200 code publishes Right(true); otherwise the failure is reused or built
                    // as in disconnectLink.
                    if (response.code == 200) {
                        rejectLiveData.value = Either.Right(true)
                    } else {
                        when (val responseData = response.data) {
                            is Failure.FailureCodeMsg -> {
                                rejectLiveData.value = Either.Left(responseData)
                            }
                            else -> {
                                rejectLiveData.value =
                                    Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                            }
                        }
                    }
                }
            })
            it.postJson()
        }
    }

    companion object {
    }
}
