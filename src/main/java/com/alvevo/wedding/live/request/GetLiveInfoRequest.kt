/*
 * Describes the live info call: the gateway's live info path carries the params entries as query
 * parameters, and Gson turns the reply body into a LiveInfoBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.LiveInfoBean
import org.json.JSONException

class GetLiveInfoRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/live/info")
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }
    
    @Throws(JSONException::class)
    override fun parseJsonBody(body: String?): LiveInfoBean? {
        // Gson returns null for a null body, which the nullable return type allows.
        return Gson().fromJson(body, LiveInfoBean::class.java)
    }
}
