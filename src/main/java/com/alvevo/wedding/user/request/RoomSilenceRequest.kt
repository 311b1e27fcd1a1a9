/*
 * Targets the room silence path and returns the given map from getParams, leaving its sending to
 * CommonHttpRequest.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class RoomSilenceRequest(
    private val params: Map<String, String>,
) : CommonHttpRequest() {
    /**
     * Returns the constructor map itself, not a copy.
     */
    override fun getParams(): Map<String, String> {
        return params
    }

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/room/silence")
        }
    }
}
