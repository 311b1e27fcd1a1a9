/*
 * Targets the gateway's live/feedback path and supplies params as Gson JSON from transformUrl,
 * with no response parsing overridden.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LiveFeedbackRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/live/feedback")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url argument is ignored; mapOf("a" to 1) serializes to {"a":1}.
        return Gson().toJson(params)
    }
}
