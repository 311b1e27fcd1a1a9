/*
 * Describes a suggestion call to /xitang/v1/feedback/suggest on the gateway host. transformUrl
 * ignores origin and returns the params map serialized by Gson.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class FeedbackRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feedback/suggest")
        }
    }

    override fun transformUrl(origin: String?): String {
        return Gson().toJson(params)
    }

}
