/*
 * Describes the app-log report request. Its URL is the gateway's report path with no query, and
 * the params are carried as JSON.
 */
package com.alvevo.wedding.upload

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class UploadLogRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/report/app_log")
        return uriBuilder
    }

    override fun transformUrl(url: String?): String {
        // The incoming url is ignored and the params are serialized with Gson, e.g.
        // {"path":"logs/ab"}.
        return Gson().toJson(params)
    }
}
