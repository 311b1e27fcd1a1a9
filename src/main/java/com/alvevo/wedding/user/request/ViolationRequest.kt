/*
 * Sends the params map as JSON to the violation report path, with no reply parsing overridden.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ViolationRequest(
    private val params: Map<String, Any>,
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/report/violation")
        }
    }

    /**
     * A new Gson instance serializes params on each call, and the body argument is unused.
     */
    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }
}
