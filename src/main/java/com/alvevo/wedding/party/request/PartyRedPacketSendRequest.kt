/*
 * Builds the send-red-packet call on the host1v1 host. It adds no query string, and transformUrl
 * returns the caller's map as a Gson JSON string.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 发送红包
 * /platform/v1/chat_group/red_packet/send
 */
class PartyRedPacketSendRequest(private val body: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/chat_group/red_packet/send")
        }
    }

    /**
     * The url argument is discarded; the constructor map alone decides the result.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(body)
    }
}
