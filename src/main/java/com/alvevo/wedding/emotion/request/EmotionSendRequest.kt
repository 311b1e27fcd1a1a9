/*
 * Describes the send-emotion call: an https request to the gateway host on a fixed route, with the
 * params map turned into JSON by transformUrl.
 */
package com.alvevo.wedding.emotion.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 表情 发送接口
 *
 * 路由：/xitang/v1/emotion/live
 */
class EmotionSendRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/emotion/live")
        return builder
    }

    /**
     * Ignores url; params emotion_id=7 and live_id=42 give {"emotion_id":"7","live_id":"42"},
     * though key order may differ.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
}
