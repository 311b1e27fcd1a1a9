/*
 * Targets the gateway host's multi_invite path with no query string, returns the params map as
 * JSON from transformUrl, and reads the reply into an InviteFailedBean with Gson, unlike the other
 * JSON-params requests here, which parse no reply.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.singlegroup.model.InviteFailedBean

class ProomLinkMultiInviteRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/multi_invite")
        return uriBuilder
    }

    /**
     * The body argument is ignored; the JSON is built from params alone.
     */
    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }

    /**
     * A null json string makes Gson return null, which is why the result type is nullable.
     */
    override fun parseJsonBody(json: String?): InviteFailedBean? {
        return Gson().fromJson(json, InviteFailedBean::class.java)
    }
}
