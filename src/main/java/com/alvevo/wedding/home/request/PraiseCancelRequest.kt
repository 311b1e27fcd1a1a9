/*
 * Sends a cancel_like call for a feed with params as a JSON body, and reads back a single count
 * from the reply.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONObject

class PraiseCancelRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feed/cancel_like")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(jsonBody: String?): Long {
        return try {
            // optLong yields 0 when "count" is absent or not numeric, so {"count":7} gives 7 and
            // {} gives 0.
            JSONObject(jsonBody).optLong("count")
        } catch (e: Exception) {
            // A null or malformed body throws inside the try and also returns 0, which the caller
            // cannot tell apart from a real zero count.
            e.printStackTrace()
            0
        }
    }
}
