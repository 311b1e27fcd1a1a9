/*
 * Addresses the gateway's link kick path; params never enter the URI and are used only by
 * transformUrl.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LinkKickRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/link/kick")
        return builder
    }
    
    /**
     * Values keep their JSON types, so true stays true and 3 stays 3, not strings.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
}
