/*
 * Describes the live switch type call: transformUrl serializes params to JSON instead of putting
 * them in the query string, and JSONUtils turns the reply into a LiveInfoBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveInfoBean

class LiveSwitchTypeRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/live/switch_type")
        return builder
    }
    
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
    
    /**
     * Declared non-null, unlike the nullable returns of the other parsers here.
     */
    override fun parseJsonBody(body: String?): LiveInfoBean {
        return JSONUtils.fromJson(LiveInfoBean::class.java, body)
    }
}
