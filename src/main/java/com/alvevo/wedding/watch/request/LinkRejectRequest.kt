/*
 * Targets the gateway's link/reject path and supplies params as Gson JSON from transformUrl, with
 * no response parsing overridden.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LinkRejectRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/link/reject")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url argument is ignored; an empty params map gives the JSON text {}.
        return Gson().toJson(params)
    }
}
