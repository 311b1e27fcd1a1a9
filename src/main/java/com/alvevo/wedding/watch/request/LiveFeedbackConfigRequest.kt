/*
 * Builds the gateway URL for the live/feedback_config path with params as query parameters, then
 * decodes the body with Gson directly into a LiveFeedbackConfigBean rather than through JSONUtils.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.watch.ui.LiveFeedbackConfigBean
import org.json.JSONException

class LiveFeedbackConfigRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/live/feedback_config")
            // Each key appears once, since params is a Map; mapOf("k" to "v") ends the URL with
            // ?k=v.
            params.forEach { (k, v) -> appendQueryParameter(k, v) }
        }
    }

    @Throws(JSONException::class)
    override fun parseJsonBody(json: String?): LiveFeedbackConfigBean? {
        // Gson matches JSON members to bean fields by name and returns null for a null json; a
        // malformed body makes Gson throw instead.
        return Gson().fromJson(json, LiveFeedbackConfigBean::class.java)
    }
}
