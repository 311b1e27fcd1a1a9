/*
 * Sends three game-control calls for a live room: end, start and step check. Each call puts
 * live_id into a one-entry map and wraps the map in its own request type. It then hands the
 * request to a fresh HTTP engine with a listener and posts it as JSON. Only non-200 responses are
 * acted on, by showing the failure message in a toast, and nothing is returned to callers.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.meetroom.live.request.MeetRoomGameCheckRequest
import com.alvevo.wedding.meetroom.live.request.MeetRoomGameOverRequest
import com.alvevo.wedding.meetroom.live.request.MeetRoomGameStartRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class MeetRoomGameLiveService {

    fun gameOver(liveId: String) {
        val param = HashMap<String, String>()
        param["live_id"] = liveId
        val request = MeetRoomGameOverRequest(param)

        // A new engine for each call, so calls share no state.
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)

        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // A 200 response is ignored; any other code, such as 500, becomes a failure whose
                // message is shown as a short toast.
                if (response.code != 200) {
                    val failure: Failure.FailureCodeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        // The request and listener are both set before posting, so the response has a handler.
        engine.postJson()
    }

    /**
     * Same flow as gameOver, using the start request.
     */
    fun gameStart(liveId: String) {
        val param = HashMap<String, String>()
        param["live_id"] = liveId
        val request = MeetRoomGameStartRequest(param)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code != 200) {
                    val failure: Failure.FailureCodeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        engine.postJson()
    }

    /**
     * Same flow as gameOver, using the step-check request.
     */
    fun gameStepCheck(liveId: String) {
        val param = HashMap<String, String>()
        param["live_id"] = liveId
        val request = MeetRoomGameCheckRequest(param)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code != 200) {
                    val failure: Failure.FailureCodeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        engine.postJson()
    }

}
