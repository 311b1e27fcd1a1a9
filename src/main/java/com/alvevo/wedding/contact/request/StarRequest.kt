/*
 * Describes a call to the gateway's star path over HTTPS. There is no query string; transformUrl
 * serializes the parameters to JSON.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class StarRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/friends/star")
        }
    }

    // The request body is the parameter map as JSON
    override fun transformUrl(url: String?): String {
        // A new Gson is built on every call, and the url argument is not used.
        return Gson().toJson(params)
    }
}
