/*
 * Queries red-packet details on the host1v1 host rather than the gateway host. Each caller entry
 * goes into the URL as a query parameter, and Gson maps the reply to GroupRedPacketInfoBean.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.party.model.GroupRedPacketInfoBean

/**
 * 查询红包详情
 * /platform/v1/chat_group/red_packet/info
 */
class PartyRedPacketInfoRequest(private val queryParams: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/chat_group/red_packet/info")
            // Keys and values are encoded by Uri.Builder in map iteration order; an empty map adds
            // no query string.
            for ((key, value) in queryParams) {
                appendQueryParameter(key, value)
            }
        }
    }

    /**
     * A null reply body makes Gson return null instead of throwing.
     */
    override fun parseJsonBody(body: String?): GroupRedPacketInfoBean? {
        return Gson().fromJson(body, GroupRedPacketInfoBean::class.java)
    }
}
