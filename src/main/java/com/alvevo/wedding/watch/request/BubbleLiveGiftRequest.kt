/*
 * Builds the gateway URL for the bubble live_gift path from the given params and turns the
 * response body into a PopupBean through JSONUtils.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.popup.PopupBean

class BubbleLiveGiftRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/bubble/live_gift")
            // Entries are appended in the map's iteration order, and Uri.Builder percent-encodes
            // each key and value; an empty map leaves the URL with no query.
            params.forEach { (k, v) -> appendQueryParameter(k, v) }
        }
    }

    override fun parseJsonBody(json: String?): PopupBean? {
        return JSONUtils.fromJson(PopupBean::class.java, json)
    }
}
