/*
 * Targets the gateway's report/dot path and hands params back as JSON text from transformUrl;
 * parseJsonBody is not overridden here.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class DotReportRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/report/dot")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url argument is not read; mapOf("a" to 1) yields {"a":1} whatever URL was built.
        return Gson().toJson(params)
    }
}
