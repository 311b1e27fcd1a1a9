/*
 * Builds a request URL on the gateway's couple bind-check path, with the params map as query
 * parameters, and maps the JSON reply to a BindCheckBean through JSONUtils.
 */
package com.alvevo.wedding.gift.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.BindCheckBean

class BindCheckRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/couple/bind_check")
            // Entries are appended in the map's iteration order, and Uri.Builder encodes each key
            // and value.
            params.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }

    override fun parseJsonBody(json: String?): BindCheckBean? {
        return JSONUtils.fromJson(BindCheckBean::class.java, json)
    }
}
