/*
 * Builds a request on the gateway's gift panel path, with the params map as query parameters, and
 * returns the raw reply text.
 */
package com.alvevo.wedding.gift.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class GiftGetPanelRequest(private var params: Map<String, String?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/gift/panel")
            // The map's values are typed String?, so a null value reaches appendQueryParameter
            // unchanged.
            params.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }

    /**
     * No parsing happens here, so callers decode the JSON themselves.
     */
    override fun parseJsonBody(json: String?): String? {
        return json
    }
}
