/*
 * Builds the apply call on the gateway host with a fixed path and no query string. transformUrl
 * serializes the caller's map with Gson, and the reply is read into LinkTicketBean.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.bean.LinkTicketBean

/**
 * 申请连麦
 * /xitang/v1/multi_link_group_chat/apply
 */
class PartyLinkApplyRequest(private val body: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/multi_link_group_chat/apply")
        }
    }

    /**
     * Ignores url and returns the constructor map as JSON, so the same instance always yields the
     * same string.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(body)
    }

    /**
     * Here the name body means the response text passed in, not the request map, which this
     * parameter hides.
     */
    override fun parseJsonBody(body: String?): LinkTicketBean? {
        return JSONUtils.fromJson(LinkTicketBean::class.java, body)
    }
}
