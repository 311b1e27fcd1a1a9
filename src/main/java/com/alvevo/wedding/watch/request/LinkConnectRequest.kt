/*
 * Targets the gateway's link/connect path, supplies params as Gson JSON from transformUrl, and
 * parses the response body into a LiveInfoBean.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveInfoBean

class LinkConnectRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/link/connect")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url argument is ignored, and a new Gson instance is made on each call; each map
        // entry turns into one member of the resulting JSON object.
        return Gson().toJson(params)
    }

    override fun parseJsonBody(json: String?): LiveInfoBean? {
        return JSONUtils.fromJson(LiveInfoBean::class.java, json)
    }
}
