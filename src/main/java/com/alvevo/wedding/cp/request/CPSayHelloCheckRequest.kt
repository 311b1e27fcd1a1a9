/*
 * Describes an HTTPS call to the hitch_check path on HttpConstants.host1v1. The constructor's
 * params map is sent as JSON, and the response body is parsed into a CPHelloCheckBean with
 * JSONUtils.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.cp.model.CPHelloCheckBean

/**
 * CP招呼消息检查请求
 */
class CPSayHelloCheckRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/message/link/hitch_check")
        }
    }

    override fun transformUrl(url: String?): String {
        // Returns the params map serialized by Gson; the url argument is not used.
        return com.google.gson.Gson().toJson(params)
    }

    override fun parseJsonBody(body: String?): CPHelloCheckBean? {
        return JSONUtils.fromJson(CPHelloCheckBean::class.java, body)
    }
}
