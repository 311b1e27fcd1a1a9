/*
 * Addresses the multi-link reject path and provides params as JSON; no parseJsonBody override is
 * declared here.
 */
package com.alvevo.wedding.proom.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ProomLinkRejectRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/reject")
        return uriBuilder
    }

    /**
     * Output comes from params alone; for example an empty map yields {}.
     */
    override fun transformUrl(body: String?): String {
        val gson = Gson()
        return gson.toJson(params)
    }
}
