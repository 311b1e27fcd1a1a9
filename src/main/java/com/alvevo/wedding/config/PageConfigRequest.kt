/*
 * Describes an HTTPS request to the gateway's page_info path, copying every entry of params into
 * the query string and returning the raw response body unparsed.
 */
package com.alvevo.wedding.config

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class PageConfigRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/page_config/page_info")
        // Parameters are appended in the map's iteration order; an empty map sends the bare path.
        params.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

    override fun parseJsonBody(response: String?): String? {
        return response
    }

}
