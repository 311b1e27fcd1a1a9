/*
 * Describes the call that lists link applications: the gateway's link applies path carries the
 * params entries as query parameters, and Gson decodes the reply into a LinkAppliesBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.LinkAppliesBean
import org.json.JSONException

class LinkAppliesRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/link/applies")
        for ((key, value) in params) {
            // Pairs are appended in map iteration order.
            builder.appendQueryParameter(key, value)
        }
        return builder
    }
    
    @Throws(JSONException::class)
    override fun parseJsonBody(body: String?): LinkAppliesBean? {
        // A new Gson with default settings is created on each parse.
        return Gson().fromJson(body, LinkAppliesBean::class.java)
    }
}
