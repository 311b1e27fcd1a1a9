/*
 * Builds the reject call on the gateway host, on a different path from the apply/reject endpoint.
 * transformUrl returns the caller's map serialized by Gson.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 拒绝连麦
 * /xitang/v1/multi_link_group_chat/reject
 */
class PartyLinkRejectRequest(private val body: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/multi_link_group_chat/reject")
        }
    }

    /**
     * The url argument is ignored; the constructor map alone decides the output.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(body)
    }
}
