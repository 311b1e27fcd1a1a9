/*
 * Targets the gateway host's crown path with no query parameters; transformUrl instead returns the
 * whole params map as a JSON string.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ProomCrownRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/crown")
        return uriBuilder
    }

    /**
     * The body argument is ignored, so the result depends only on the params given at
     * construction.
     */
    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }
}
