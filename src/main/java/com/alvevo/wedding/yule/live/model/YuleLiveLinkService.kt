/*
 * Issues moderator link actions for a live room as JSON POSTs: kicking a linked user, and toggling
 * a link's audio or camera mute. linkKick reports through an Either callback, while the two mute
 * calls report only through toasts on the AppEnv context. In all three methods, failures are
 * turned into a FailureCodeMsg by getFailureCodeMsg.
 */
package com.alvevo.wedding.yule.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.proom.live.request.ProomLinkKickRequest
import com.alvevo.wedding.proom.live.request.ProomLinkMuteRequest
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class YuleLiveLinkService {

    /**
     * Calls onResult with Right(true) on a 200 and with Left holding the converted failure
     * otherwise; LinkKickResultHandler matches the callback type.
     */
    fun linkKick(
        live_id: String,
        link_id: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>
        ) -> Unit
    ) {
        val postParams = mutableMapOf<String, Any>()
        postParams["live_id"] = live_id
        postParams["link_id"] = link_id
        val request = ProomLinkKickRequest(postParams)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    onResult.invoke(Either.Right(true))
                    return
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.postJson()
    }

    /**
     * The muted flag sets both the request field and the success toast shown; for example, muted =
     * true shows the mute-on string.
     */
    fun linkMute(
        linkIdBean: LinkIdBean,
        muted: Boolean
    ) {
        val postParams = mutableMapOf<String, Any?>()
        // The whole LinkIdBean goes into the map under link, rather than separate id fields.
        postParams["link"] = linkIdBean
        postParams["muted"] = muted
        val request = ProomLinkMuteRequest(postParams)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    ToastUtils.showShortResToast(
                        AppEnv.getContext(),
                        if (muted) R.string.party_room_mute_on_toast else R.string.party_room_mute_off_toast
                    )
                    return
                } else {
                    val failure = getFailureCodeMsg(response)
                    // Failures are only toasted; the caller gets no callback and cannot react to a
                    // failed mute.
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        engine.postJson()
    }

    /**
     * Reuses ProomLinkMuteRequest like linkMute, but sends camera_off instead of muted, so one
     * request type toggles both audio and video.
     */
    fun linkMuteVideo(
        linkIdBean: LinkIdBean,
        cameraOff: Boolean
    ) {
        val postParams = mutableMapOf<String, Any?>()
        postParams["link"] = linkIdBean
        postParams["camera_off"] = cameraOff
        val request = ProomLinkMuteRequest(postParams)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // cameraOff = true shows the video-on toast string and false shows the video-off
                // one; no result reaches the caller either way.
                if (response.code == 200) {
                    ToastUtils.showShortResToast(
                        AppEnv.getContext(),
                        if (cameraOff) R.string.party_room_mute_video_on_toast else R.string.party_room_mute_video_off_toast
                    )
                    return
                } else {
                    val failure = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        engine.postJson()
    }
}
