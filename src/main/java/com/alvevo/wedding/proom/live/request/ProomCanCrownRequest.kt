/*
 * Builds an HTTPS request to the gateway host's can_crown path, with every params entry in the
 * query string, and reads the reply text into an AngelCanCrownBean with Gson.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.proom.live.model.AngelCanCrownBean

class ProomCanCrownRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/can_crown")
        // Uri.Builder percent-encodes each key and value, and they are appended in the map's
        // iteration order; an empty map adds no query string.
        for (param in params.entries) {
            uriBuilder.appendQueryParameter(param.key, param.value)
        }
        return uriBuilder
    }

    override fun parseJsonBody(json: String?): AngelCanCrownBean? {
        return Gson().fromJson(json, AngelCanCrownBean::class.java)
    }
}
