/*
 * Describes the share-live call on the gateway host. Unlike ShareRequest, it adds no query
 * parameters to the URI, and it also parses its reply as a ShareContentBean.
 */
package com.alvevo.wedding.share

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class ShareResultRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder =
        Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/share/live")
        }

    /**
     * Ignores the incoming url and returns the params serialized by Gson, for example
     * {"type":1,"live_id":"abc"}.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(body: String?): ShareContentBean? = JSONUtils.fromJson(ShareContentBean::class.java, body)
}
