/*
 * Builds an HTTPS request to the gateway host's audiences_matchmaker path, with every params entry
 * in the query string, and parses the reply text into a UserDataBean with Gson.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.UserDataBean

class ProomGetAudienceRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/live/audiences_matchmaker")
        // Each key and value is percent-encoded by Uri.Builder, in the map's iteration order; an
        // empty map leaves the query string empty.
        for (param in params.entries) {
            uriBuilder.appendQueryParameter(param.key, param.value)
        }
        return uriBuilder
    }

    override fun parseJsonBody(json: String?): UserDataBean? {
        return Gson().fromJson(json, UserDataBean::class.java)
    }
}
