/*
 * Describes the live stop call on the gateway host: params are left out of the URI and serialized
 * to JSON by transformUrl, and JSONUtils parses the reply into a LiveAchievementBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveAchievementBean

class StopLiveRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/live/stop")
        return builder
    }
    
    /**
     * Nested maps or lists among the values are written as nested JSON.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
    
    override fun parseJsonBody(body: String?): LiveAchievementBean? {
        return JSONUtils.fromJson(LiveAchievementBean::class.java, body)
    }
}
