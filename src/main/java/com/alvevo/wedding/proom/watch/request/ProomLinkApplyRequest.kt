/*
 * Targets the multi-link apply path with no query string, exposes the params map as JSON through
 * transformUrl, and decodes the reply into a LinkTicketBean.
 */
package com.alvevo.wedding.proom.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.bean.LinkTicketBean

class ProomLinkApplyRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/apply")
        return uriBuilder
    }

    /**
     * The body argument is unused; for example mapOf("a" to true) yields {"a":true}, and
     * null-valued entries are omitted under Gson's default settings.
     */
    override fun transformUrl(body: String?): String {
        val gson = Gson()
        return gson.toJson(params)
    }

    override fun parseJsonBody(body: String?): LinkTicketBean? {
        return JSONUtils.fromJson(LinkTicketBean::class.java, body)
    }
}
