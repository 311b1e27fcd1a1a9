/*
 * Builds the gateway's live prepare address with params as query parameters and converts the reply
 * through JSONUtils into a LivePrepareBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LivePrepareBean

class GetSNRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/live/prepare")
        // Uri.Builder percent-encodes each pair; an empty map leaves the path without a query
        // string.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }
    
    override fun parseJsonBody(body: String?): LivePrepareBean? {
        return JSONUtils.fromJson(LivePrepareBean::class.java, body)
    }
}
