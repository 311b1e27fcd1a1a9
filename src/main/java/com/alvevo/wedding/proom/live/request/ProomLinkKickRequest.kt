/*
 * Targets the gateway host's multi_link/kick path with no query parameters; transformUrl returns
 * the params map, with values of any type, serialized to JSON.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ProomLinkKickRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/multi_link/kick")
        return uriBuilder
    }

    /**
     * The body argument is not read; only params shapes the returned string.
     */
    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }
}
