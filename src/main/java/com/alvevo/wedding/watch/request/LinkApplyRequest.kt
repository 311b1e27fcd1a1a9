/*
 * Targets the gateway's link/apply path, supplies params as Gson JSON from transformUrl, and
 * parses the response body into a LinkTicketBean.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.bean.LinkTicketBean

class LinkApplyRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/link/apply")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url argument is ignored, and a new Gson instance is made on each call; for example,
        // mapOf("id" to 7) becomes {"id":7}.
        return Gson().toJson(params)
    }

    override fun parseJsonBody(json: String?): LinkTicketBean? {
        return JSONUtils.fromJson(LinkTicketBean::class.java, json)
    }
}
