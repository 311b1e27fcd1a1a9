/*
 * Builds the HTTPS request for the feed exposure endpoint on the gateway host; transformUrl
 * ignores the given url and returns the params map serialized to JSON with Gson.
 */
package com.alvevo.wedding.statistics.display

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class FeedExposureReportRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/report/feed_exposure")
        return builder
    }
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }

}
