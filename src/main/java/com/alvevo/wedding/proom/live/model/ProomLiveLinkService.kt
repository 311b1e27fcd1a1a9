/*
 * Wraps three link-control calls: kicking a link, muting its microphone and turning its camera
 * off. Each call builds a parameter map, posts it as JSON through a fresh engine and reacts in
 * onResponse. Only the kick hands its result back, through the onResult callback. Both mute calls
 * report with toasts themselves. Non-200 responses are turned into a FailureCodeMsg by
 * getFailureCodeMsg.
 */
package com.alvevo.wedding.proom.live.model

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

class ProomLiveLinkService {
    /**
     * Passes Right(true) on 200 and otherwise Left; LinkKickResultHandler matches this callback
     * type.
     */
    fun linkKick(live_id: String, link_id: String, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val params = HashMap<String, Any>()
        params["live_id"] = live_id
        params["link_id"] = link_id
        val engine = HttpEngineFactory.create()
        engine.setRequest(ProomLinkKickRequest(params))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest?, httpResponse: IResponse) {
                if (httpResponse.code == 200) {
                    onResult(Either.Right(true))
                    
                } else {
                    // The whole response goes to getFailureCodeMsg, whose result is passed on as
                    // Left.
                    onResult(Either.Left(getFailureCodeMsg(httpResponse)))
                }
            }
        })
        engine.postJson()
    }
    
    
    /**
     * The muted flag picks the toast text, and any failure shows the message from
     * getFailureCodeMsg instead.
     */
    fun linkMute(linkIdBean: LinkIdBean, muted: Boolean) {
        val params = HashMap<String, Any>()
        params["link"] = linkIdBean
        params["muted"] = muted
        val engine = HttpEngineFactory.create()
        engine.setRequest(ProomLinkMuteRequest(params))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest?, httpResponse: IResponse) {
                if (httpResponse.code == 200) {
                    // True picks the pk_link_mac_mic_on_result string and false the
                    // pk_link_mac_mic_off_result one.
                    val resId = if (muted) R.string.pk_link_mac_mic_on_result else R.string.pk_link_mac_mic_off_result
                    ToastUtils.showShortResToast(AppEnv.getContext(), resId)
                    
                } else {
                    val failureCodeMsg = getFailureCodeMsg(httpResponse)
                    ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                }
            }
        })
        engine.postJson()
    }
    
    
    /**
     * This uses the same ProomLinkMuteRequest as linkMute but sends camera_off instead of muted,
     * so only the key in the map tells the two calls apart.
     */
    fun linkMuteVideo(linkIdBean: LinkIdBean, cameraOff: Boolean) {
        val params = HashMap<String, Any>()
        params["link"] = linkIdBean
        params["camera_off"] = cameraOff
        val engine = HttpEngineFactory.create()
        engine.setRequest(ProomLinkMuteRequest(params))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest?, httpResponse: IResponse) {
                if (httpResponse.code == 200) {
                    // cameraOff true picks the close_video_on_result string, and false picks the
                    // close_video_off_result one.
                    val resId = if (cameraOff) R.string.pk_link_close_video_on_result else R.string.pk_link_close_video_off_result
                    ToastUtils.showShortResToast(AppEnv.getContext(), resId)
                    
                } else {
                    val failureCodeMsg = getFailureCodeMsg(httpResponse)
                    ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                }
            }
        })
        engine.postJson()
    }
    
}
