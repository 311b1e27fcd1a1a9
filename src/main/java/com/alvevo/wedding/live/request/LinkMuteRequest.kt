/*
 * Addresses the gateway's link mute path without a query string, and serializes params to JSON in
 * transformUrl.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LinkMuteRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/link/mute")
        return builder
    }
    
    /**
     * A Boolean value is written as a JSON literal, so mapOf("a" to false) becomes {"a":false}.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
}
