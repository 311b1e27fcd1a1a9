/*
 * Builds a request for the single_hood/join path whose URI has no query string. Instead,
 * transformUrl returns params serialized as JSON, and this class does not override parseJsonBody.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class JoinSingleGroupRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/single_hood/join")
        return uriBuilder
    }

    // The parameters are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The incoming url is ignored, and an empty map serializes to {}.
        return Gson().toJson(params)
    }
}
