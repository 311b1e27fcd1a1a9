/*
 * Posts a game selection for a room as JSON. gameSelectUser puts room_id and choosed_uid into a
 * MeetRoomGameSelectRequest, runs it on a new engine from HttpEngineFactory, and shows a short
 * toast with the getFailureCodeMsg message when the response code is not 200.
 */
package com.alvevo.wedding.meetroom.watch.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.meetroom.live.request.MeetRoomGameSelectRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class MeetRoomGameWatchService {
    fun gameSelectUser(liveId: String, uid: String) {
        val post = HashMap<String, String>()
        post["room_id"] = liveId
        post["choosed_uid"] = uid
        val request = MeetRoomGameSelectRequest(post)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(iRequest: IRequest, httpResponse: IResponse) {
                // Success has no callback or return value, so callers are not told how the request
                // turned out.
                if (httpResponse.code != 200) {
                    val failure = getFailureCodeMsg(httpResponse)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        // The request and listener are set first so the response is delivered to this handler.
        engine.postJson()
    }
}
