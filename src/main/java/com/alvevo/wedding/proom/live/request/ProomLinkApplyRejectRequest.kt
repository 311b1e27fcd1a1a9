/*
 * Targets the gateway host's multi_link apply/reject path with no query string; the params map,
 * whose values may be of any type, is returned as JSON from transformUrl.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ProomLinkApplyRejectRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/apply/reject")
        return uriBuilder
    }

    /**
     * The incoming body is not used; only the params map given at construction shapes the result.
     */
    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }
}
