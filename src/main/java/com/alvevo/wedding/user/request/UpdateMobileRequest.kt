/*
 * Sends the string params map as JSON to the update mobile path, with no reply parsing overridden.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class UpdateMobileRequest(
    private val params: Map<String, String>,
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/auth/update/mobile")
        }
    }
    /**
     * Ignores the body argument and serializes the whole map, including any empty-string values.
     */
    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }
}
