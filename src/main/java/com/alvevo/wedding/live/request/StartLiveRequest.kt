/*
 * Describes the live start call: the gateway's live start path has no query string, transformUrl
 * serializes params to a JSON object, and JSONUtils parses the reply into a LiveInfoBean, the same
 * model that live info and switch type return.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveInfoBean

class StartLiveRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/live/start")
        return builder
    }
    
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
    
    override fun parseJsonBody(body: String?): LiveInfoBean? {
        return JSONUtils.fromJson(LiveInfoBean::class.java, body)
    }
}
