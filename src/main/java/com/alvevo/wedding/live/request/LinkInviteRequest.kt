/*
 * Sets up a link invite call on the gateway host with no query parameters; transformUrl discards
 * its url argument and returns params encoded by Gson as a JSON object string.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LinkInviteRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/link/invite")
        return builder
    }
    
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
}
