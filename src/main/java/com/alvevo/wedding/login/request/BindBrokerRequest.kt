/*
 * Points the request at the gateway's share bind path and sends the invite-code map as a JSON body
 * rather than as query parameters.
 */
package com.alvevo.wedding.login.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BindBrokerRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/share/bind")
        return builder
    }

    override fun transformUrl(url: String?): String { // 改变POST body
        // The url argument is ignored, and params are serialized by Gson, for example
        // {"invite_code":"X1"}.
        return Gson().toJson(params)
    }
}
