/*
 * Builds the disconnect call on the gateway host: a fixed https path with no query parameters, and
 * the caller's map is returned by transformUrl as a Gson JSON string.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 断开连麦
 * /xitang/v1/multi_link_group_chat/disconnect
 */
class PartyLinkDisconnectRequest(private val body: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/multi_link_group_chat/disconnect")
        }
    }

    /**
     * url is ignored, so the output depends only on the constructor map.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(body)
    }
}
