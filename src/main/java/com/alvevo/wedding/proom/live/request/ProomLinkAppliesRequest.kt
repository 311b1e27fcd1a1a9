/*
 * Builds an HTTPS request to the gateway host's multi_link/applies path, with every params entry
 * in the query string, and reads the reply text into a LinkAppliesBean with Gson.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.LinkAppliesBean

class ProomLinkAppliesRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/applies")
        // Uri.Builder percent-encodes each key and value, in the map's iteration order; an empty
        // map adds no query string.
        for (param in params.entries) {
            uriBuilder.appendQueryParameter(param.key, param.value)
        }
        return uriBuilder
    }

    override fun parseJsonBody(json: String?): LinkAppliesBean? {
        return Gson().fromJson(json, LinkAppliesBean::class.java)
    }
}
