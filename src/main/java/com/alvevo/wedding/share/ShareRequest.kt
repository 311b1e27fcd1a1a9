/*
 * Builds the HTTPS GET address for the share-prepare endpoint on the gateway host and parses the
 * reply into a ShareContentBean.
 */
package com.alvevo.wedding.share

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class ShareRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder =
        Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/share/prepare")
            // Each map entry becomes one query parameter, so a key left out of the map is absent
            // from the URL.
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }

    override fun parseJsonBody(body: String?): ShareContentBean? = JSONUtils.fromJson(ShareContentBean::class.java, body)
}
