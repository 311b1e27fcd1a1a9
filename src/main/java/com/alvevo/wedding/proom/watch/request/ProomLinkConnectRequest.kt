/*
 * Sends to the multi-link connect path with an empty query, gives transformUrl the params map as
 * JSON, and maps the reply onto a LiveInfoBean.
 */
package com.alvevo.wedding.proom.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveInfoBean

class ProomLinkConnectRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/connect")
        return uriBuilder
    }

    /**
     * The incoming body is not read; the result depends only on params, so mapOf("a" to 2) always
     * gives {"a":2}.
     */
    override fun transformUrl(body: String?): String {
        val gson = Gson()
        return gson.toJson(params)
    }

    override fun parseJsonBody(body: String?): LiveInfoBean? {
        return JSONUtils.fromJson(LiveInfoBean::class.java, body)
    }
}
