/*
 * Describes a call to the gateway's back_star path over HTTPS. The URI carries no query string,
 * and the parameters travel only through transformUrl.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BackStarRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/friends/back_star")
        }
    }

    // The request body is the parameter map as JSON
    override fun transformUrl(url: String?): String {
        // The url argument is ignored, and each call builds a new Gson. An empty map gives the
        // JSON text {}.
        return Gson().toJson(params)
    }
}
