/*
 * Targets the gateway's link_contributions path over HTTPS and serializes the params map to JSON
 * in place of the URL string.
 */
package com.alvevo.wedding.contribution.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class GetLinkContributionsRequest(private val params: Map<String, Any>) :
    CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/live/link_contributions")
        return builder
    }

    override fun transformUrl(requestUrl: String?): String {
        return Gson().toJson(params)
    }

    /**
     * The response body is returned as raw text with no parsing, and null stays null.
     */
    override fun parseJsonBody(jsonData: String?): String? {
        return jsonData
    }
}
