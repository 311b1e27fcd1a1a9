/*
 * Points at the multi-link accept path with no query string, hands out the constructor's params as
 * JSON through transformUrl, and reads the reply as a LinkStreamBean.
 */
package com.alvevo.wedding.proom.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.bean.LinkStreamBean

class ProomLinkAcceptRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/accept")
        return uriBuilder
    }

    /**
     * Ignores its argument and serializes params with a new Gson each call, so mapOf("a" to 1)
     * becomes {"a":1}; Gson's defaults leave out entries whose value is null.
     */
    override fun transformUrl(body: String?): String {
        val gson = Gson()
        return gson.toJson(params)
    }

    override fun parseJsonBody(body: String?): LinkStreamBean? {
        return JSONUtils.fromJson(LinkStreamBean::class.java, body)
    }
}
