/*
 * Builds an HTTPS request to the gateway host's friends/multi_link path, with every params entry
 * as a query parameter, and parses the reply into a UserDataBean, the same type the audience
 * request returns.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.UserDataBean

class ProomGetLinkFriendsRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/friends/multi_link")
        // Entries are appended in the map's iteration order, and Uri.Builder percent-encodes each
        // key and value.
        for (param in params.entries) {
            uriBuilder.appendQueryParameter(param.key, param.value)
        }
        return uriBuilder
    }

    override fun parseJsonBody(json: String?): UserDataBean? {
        return Gson().fromJson(json, UserDataBean::class.java)
    }
}
