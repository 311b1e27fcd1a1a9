/*
 * Opens a red packet through the host1v1 host. transformUrl turns the caller's map, which holds
 * only strings, into Gson JSON, and the reply is read into GroupRedPacketInfoBean.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.party.model.GroupRedPacketInfoBean

/**
 * 拆红包
 * /platform/v1/chat_group/red_packet/open
 */
class PartyRedPacketOpenRequest(private val body: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/chat_group/red_packet/open")
        }
    }

    /**
     * Ignores url and serializes only the constructor map.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(body)
    }

    /**
     * body here is the reply text, because the parameter hides the request-map field; Gson returns
     * null for a null body.
     */
    override fun parseJsonBody(body: String?): GroupRedPacketInfoBean? {
        return Gson().fromJson(body, GroupRedPacketInfoBean::class.java)
    }
}
