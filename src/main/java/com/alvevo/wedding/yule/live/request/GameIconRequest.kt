/*
 * Builds the HTTPS address for the live gaming-icons path on the configured gateway host, with
 * every entry of params added to the query string, and parses the JSON body into a GameBean
 * through JSONUtils.
 */
package com.alvevo.wedding.yule.live.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.yule.live.model.GameBean

class GameIconRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val build = Uri.Builder()
        build.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/live/gaming_icons")
        // Each map entry becomes one query parameter, so an empty map leaves the bare path.
        for (entry in params) {
            build.appendQueryParameter(entry.key, entry.value)
        }
        return build
    }

    override fun parseJsonBody(jsonBody: String?): GameBean? {
        return JSONUtils.fromJson(GameBean::class.java, jsonBody)
    }
}
