/*
 * Builds the gateway URL for the bubble live_link path from the given params and reads the
 * response body as a PopupBean, matching the live_gift request except for the path.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.popup.PopupBean

class BubbleLiveLinkRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/bubble/live_link")
            // Each map key appears at most once, so no parameter repeats; for example, mapOf("k"
            // to "v") ends the URL with ?k=v.
            params.forEach { (k, v) -> appendQueryParameter(k, v) }
        }
    }

    override fun parseJsonBody(json: String?): PopupBean? {
        return JSONUtils.fromJson(PopupBean::class.java, json)
    }
}
