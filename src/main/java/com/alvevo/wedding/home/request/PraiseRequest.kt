/*
 * Sends a like call for a feed with params as a JSON body, and reads back a single count from the
 * reply.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONObject

class PraiseRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feed/like")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url argument is ignored, so only the params map reaches the returned string.
        return Gson().toJson(params)
    }

    override fun parseJsonBody(jsonBody: String?): Long {
        return try {
            // optLong returns 0 for a missing or non-numeric "count": {"count":5} gives 5, and {}
            // gives 0.
            JSONObject(jsonBody).optLong("count")
        } catch (e: Exception) {
            // Any parse failure, including a null body, also ends in 0, the same value as a
            // missing count.
            e.printStackTrace()
            0
        }
    }
}
