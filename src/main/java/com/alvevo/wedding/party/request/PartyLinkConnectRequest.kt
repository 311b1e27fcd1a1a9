/*
 * Builds the connect call on the gateway host. transformUrl returns the caller's map as Gson JSON
 * in place of the URL, and the reply text is parsed into LiveInfoBean through JSONUtils.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveInfoBean

/**
 * 连麦连接
 * /xitang/v1/multi_link_group_chat/connect
 */
class PartyLinkConnectRequest(private val body: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/multi_link_group_chat/connect")
        }
    }

    /**
     * The result is built from the body field alone; url plays no part.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(body)
    }

    /**
     * Inside this method, body is the reply text, because the parameter hides the request-map
     * field of the same name.
     */
    override fun parseJsonBody(body: String?): LiveInfoBean? {
        return JSONUtils.fromJson(LiveInfoBean::class.java, body)
    }
}
