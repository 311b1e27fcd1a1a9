/*
 * Describes the GET for live info by anchor: parameters go into the query string, and Gson parses
 * the JSON reply into LiveInfoBean.
 */
package com.alvevo.wedding.dispatch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.LiveInfoBean
import org.json.JSONException

class UserLiveInfoRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()

        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/live/info_by_anchor")

        // Each map entry becomes one encoded query parameter, so identity=abc yields
        // ?identity=abc.
        for ((key, value) in params) {

            builder.appendQueryParameter(key, value)
        }

        return builder
    }

    @Throws(JSONException::class)
    override fun parseJsonBody(jsonBody: String?): LiveInfoBean? {
        return Gson().fromJson(jsonBody, LiveInfoBean::class.java)
    }


}
