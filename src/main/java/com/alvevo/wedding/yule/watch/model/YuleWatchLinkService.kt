/*
 * Sends co-hosting link requests for a live room (apply, accept, connect, cancel, disconnect,
 * reject, and mute audio or video) and reports the results. Each public method puts its fields
 * into a map, wraps the map in a request object and posts it as JSON through a new engine from
 * HttpEngineFactory. A listener then handles the reply. Accept, apply, connect, disconnect and
 * reject store an Either in a LiveData field that callers reach through the getters. Cancel only
 * logs its result, and the two mute methods only show toasts. The applying flag is the one other
 * piece of shared state, and it lets only one apply request be in flight at a time.
 */
package com.alvevo.wedding.yule.watch.model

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

class YuleWatchLinkService {
    /**
     * Set just before an apply request is sent and cleared in that request's listener, so further
     * applyLink calls are dropped until a reply arrives.
     */
    private var applying = false
    /**
     * Filled only by applyLink: Right holds the ticket, Left holds the failure.
     */
    private val ticketLiveData: MutableLiveData<Either<Failure, LinkTicketBean>> =
        MutableLiveData()
    /**
     * Filled only by acceptLink.
     */
    private val streamLiveData: MutableLiveData<Either<Failure, LinkStreamBean>> =
        MutableLiveData()
    /**
     * Filled only by connectLink. Assigning value uses setValue, which LiveData allows only on the
     * main thread.
     */
    private val liveInfoLiveData: MutableLiveData<Either<Failure, LiveInfoBean>> = MutableLiveData()
    /**
     * Filled by rejectLink, and only when that call passed notifyResult = true.
     */
    private val rejectLiveData: MutableLiveData<Either<Failure, Boolean>> =
        MutableLiveData()
    private val disconnectLiveData: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()
    private val muteLiveData: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()

    companion object

    /**
     * Each getter returns the same mutable instance every time, so all observers share one stream,
     * and any caller can also post into it.
     */
    fun getStreamLiveData(): MutableLiveData<Either<Failure, LinkStreamBean>> {
        return streamLiveData
    }

    fun getTicketLiveData(): MutableLiveData<Either<Failure, LinkTicketBean>> {
        return ticketLiveData
    }

    fun getLiveInfoLiveData(): MutableLiveData<Either<Failure, LiveInfoBean>> {
        return liveInfoLiveData
    }

    fun getDisconnectLiveData(): MutableLiveData<Either<Failure, Boolean>> {
        return disconnectLiveData
    }

    fun getMuteLiveData(): MutableLiveData<Either<Failure, Boolean>> {
        return muteLiveData
    }

    fun getRejectLiveData(): MutableLiveData<Either<Failure, Boolean>> {
        return rejectLiveData
    }

    /**
     * 用户接受主播邀请开始连麦
     */
    fun acceptLink(roomId: String, ticketId: String, isVoice: Boolean) {
        // The room id is sent under the key live_id, which the other requests in this class also
        // use.
        val data = HashMap<String, Any?>()
        data["live_id"] = roomId
        data["ticket_id"] = ticketId
        data["is_voice"] = isVoice

        val request = ProomLinkAcceptRequest(data)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // The reply falls into one of three cases: a stream bean becomes Right, an
                // already-parsed failure is passed through, and anything else becomes a failure
                // built from the raw code and message. For example, code 500 with no data gives
                // Left(FailureCodeMsg(500, message)).
                if (response.data is LinkStreamBean) {
                    val bean = response.data as LinkStreamBean
                    getStreamLiveData().value = Either.Right(bean)
                } else if (response.data is Failure.FailureCodeMsg) {
                    val failure = response.data as Failure.FailureCodeMsg
                    getStreamLiveData().value = Either.Left(failure)
                } else {
                    getStreamLiveData().value =
                        Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        })
        engine.postJson()
    }

    /**
     * 申请加入连麦
     */
    fun applyLink(roomId: String, seatId: Int?, isVoice: Boolean) {
        // A duplicate call returns without sending anything and without posting to ticketLiveData,
        // so its caller gets no separate result.
        if (applying) {
            return
        }
        applying = true
        val data = HashMap<String, Any?>()
        data["live_id"] = roomId
        // seat_id is added only when a seat is given; a null seatId leaves the key out rather than
        // sending null.
        seatId?.let {
            data["seat_id"] = seatId
        }
        // The flag is sent inverted: isVoice = true sends is_voice = false, and false sends true.
        data["is_voice"] = !isVoice
        val request = ProomLinkApplyRequest(data)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.data is LinkTicketBean) {
                    val bean = response.data as LinkTicketBean
                    getTicketLiveData().value = Either.Right(bean)
                } else {
                    // Any data other than a ticket, including null, is turned into a failure by
                    // getFailureCodeMsg.
                    getTicketLiveData().value = Either.Left(getFailureCodeMsg(response))
                }
                // Cleared after the result is posted, on success and on failure alike, so the next
                // apply can go through.
                applying = false
            }
        })
        engine.postJson()
    }

    /**
     * 取消连麦申请
     */
    fun cancelLink(live_id: String, ticketId: String) {
        val data = HashMap<String, Any?>()
        data["live_id"] = live_id
        data["ticket_id"] = ticketId

        val request = ProomLinkCancelRequest(data)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Success here depends only on HTTP-style code 200, not on the reply data. Neither
                // outcome is posted to LiveData; both are only logged.
                if (response.code == 200) {
                    LogManager.getInstance().log("link", "cancel link, live_id: $live_id")
                } else {
                    val failure = getFailureCodeMsg(response)
                    LogManager.getInstance()
                        .log("link", "cancel link, error, live_id: $live_id, code:${failure.code}")
                }
            }
        })
        engine.postJson()
    }

    /**
     * 完成建立连麦，获取直播信息
     */
    fun connectLink(roomId: String, ticketId: String, sn: String) {
        val data = HashMap<String, Any?>()
        data["live_id"] = roomId
        data["ticket_id"] = ticketId
        data["sn"] = sn

        val request = ProomLinkConnectRequest(data)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Uses the same three-way split as acceptLink, but writes live info and adds a log
                // line only on success.
                if (response.data is LiveInfoBean) {
                    val bean = response.data as LiveInfoBean
                    getLiveInfoLiveData().value = Either.Right(bean)
                    LogManager.getInstance().log("link", "link connect, live_id: $roomId")
                } else if (response.data is Failure.FailureCodeMsg) {
                    val failure = response.data as Failure.FailureCodeMsg
                    getLiveInfoLiveData().value = Either.Left(failure)
                } else {
                    getLiveInfoLiveData().value =
                        Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        })
        engine.postJson()
    }

    /**
     * 停止连麦
     */
    fun disconnectLink(roomId: String, linkId: String) {
        val data = HashMap<String, Any?>()
        data["live_id"] = roomId
        data["link_id"] = linkId

        val request = ProomLinkDisconnectRequest(data)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // The code is checked before the data, so a reply with code 200 counts as success
                // even if its data holds a failure.
                if (response.code == 200) {
                    getDisconnectLiveData().value = Either.Right(true)
                } else if (response.data is Failure.FailureCodeMsg) {
                    val failure = response.data as Failure.FailureCodeMsg
                    getDisconnectLiveData().value = Either.Left(failure)
                } else {
                    getDisconnectLiveData().value =
                        Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        })
        engine.postJson()
    }

    /**
     * 连麦静音或取消静音
     */
    fun muteLink(linkIdBean: LinkIdBean, muted: Boolean) {
        val data = HashMap<String, Any?>()
        // The whole LinkIdBean goes in as one value; how it is serialized is left to the request
        // and engine.
        data["link"] = linkIdBean
        data["muted"] = muted
        val request = ProomLinkMuteRequest(data)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    // The success toast is picked from the requested muted value, not from
                    // anything in the reply.
                    val message = if (muted) {
                        R.string.preset_chat_hint_mute_click_success
                    } else {
                        R.string.preset_chat_hint_unmute_click_success
                    }
                    ToastUtils.showShortResToast(AppEnv.getContext(), message)
                } else {
                    val failure = getFailureCodeMsg(response)
                    // On any non-200 reply, the message from getFailureCodeMsg is shown directly
                    // as a toast; nothing is posted to LiveData.
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        engine.postJson()
    }

    /**
     * 关闭或打开连麦摄像头
     */
    fun muteLinkVideo(linkIdBean: LinkIdBean, cameraOff: Boolean) {
        val data = HashMap<String, Any?>()
        data["link"] = linkIdBean
        // Uses the same request class as muteLink but sends camera_off in place of muted.
        data["camera_off"] = cameraOff

        val request = ProomLinkMuteRequest(data)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    // As in muteLink, the toast text follows the requested cameraOff value.
                    val message = if (cameraOff) {
                        R.string.preset_chat_hint_close_linked_camera_success
                    } else {
                        R.string.preset_chat_hint_open_linked_camera_success
                    }
                    ToastUtils.showShortResToast(AppEnv.getContext(), message)
                } else {
                    val failure = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        engine.postJson()
    }

    /**
     * 拒绝连麦申请
     */
    fun rejectLink(roomId: String, ticketId: String, notifyResult: Boolean) {
        val data = HashMap<String, Any?>()
        data["live_id"] = roomId
        data["ticket_id"] = ticketId

        val request = ProomLinkRejectRequest(data)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // When notifyResult is false, the reject is still sent but its reply is ignored
                // entirely, so rejectLiveData keeps its previous value.
                if (!notifyResult) {
                    return
                }
                // Same order of checks as disconnectLink: code 200 wins, then a parsed failure,
                // then a failure built from code and message.
                if (response.code == 200) {
                    getRejectLiveData().value = Either.Right(true)
                } else if (response.data is Failure.FailureCodeMsg) {
                    val failure = response.data as Failure.FailureCodeMsg
                    getRejectLiveData().value = Either.Left(failure)
                } else {
                    getRejectLiveData().value =
                        Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        })
        engine.postJson()
    }
}
