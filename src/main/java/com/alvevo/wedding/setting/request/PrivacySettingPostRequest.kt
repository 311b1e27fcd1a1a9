/*
 * Targets account preference changes at /xitang/v1/account/preference on the gateway host.
 * transformUrl turns params into Gson JSON, and the response string is returned as is.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class PrivacySettingPostRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/account/preference")
        }
    }

    override fun transformUrl(origin: String?): String {
        return Gson().toJson(params)
    }

    /**
     * No parsing is done: the raw response string, possibly null, is the result.
     */
    override fun parseJsonBody(origin: String?): Any? {
        return origin
    }
}
