/*
 * Describes an account deletion at /xitang/v1/account/delete on the gateway host. transformUrl
 * yields params as Gson JSON, and the response text comes back unparsed.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LogoffDeleteRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/account/delete")
        }
    }

    override fun transformUrl(origin: String?): String {
        return Gson().toJson(params)
    }

    /**
     * Returns origin unchanged, so callers receive the raw body string or null.
     */
    override fun parseJsonBody(origin: String?): Any? {
        return origin
    }

}
