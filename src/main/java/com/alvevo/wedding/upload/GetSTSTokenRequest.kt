/*
 * Defines the HTTP request for an STS token. getUriBuilder builds an HTTPS URL on the gateway host
 * with the token path and adds each supplied parameter to the query. parseJsonBody turns the
 * response body into an STSTokenBean with Gson.
 */
package com.alvevo.wedding.upload

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.lib_tencent_cos.STSTokenBean
import org.json.JSONException

class GetSTSTokenRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/third_party/sts")
        params?.apply {
            // Each map entry becomes one query parameter, so a map holding type=2 ends the URL
            // with /sts?type=2.
            for (param in params.entries) {
                uriBuilder.appendQueryParameter(param.key, param.value)
            }
        }
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseJsonBody(json: String?): STSTokenBean? {
        return Gson().fromJson(json, STSTokenBean::class.java)
    }
}
