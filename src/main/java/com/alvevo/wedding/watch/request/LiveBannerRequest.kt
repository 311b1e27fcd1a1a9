/*
 * Builds the gateway URL for the live/activity_icons path from the given params and reads the
 * response body into a LiveBannerBean through JSONUtils.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.bean.LiveBannerBean

class LiveBannerRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/live/activity_icons")
            // Entries are appended in the map's iteration order, and Uri.Builder percent-encodes
            // each key and value; an empty map adds no query.
            params.forEach { (k, v) -> appendQueryParameter(k, v) }
        }
    }

    override fun parseJsonBody(json: String?): LiveBannerBean? {
        return JSONUtils.fromJson(LiveBannerBean::class.java, json)
    }
}
