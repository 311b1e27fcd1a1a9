/*
 * Builds a request to the gateway's single_hood path and puts every entry of params into the URI's
 * query string. The JSON response is parsed into a SingleUserDataBean with Gson.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.SingleUserDataBean

class GetSingleGroupRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/single_hood")
        // appendQueryParameter encodes each key and value, so callers pass raw text; an empty map
        // gives a URI with no query.
        for ((key, value) in params) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder
    }

    override fun parseJsonBody(body: String?): SingleUserDataBean? {
        // Gson returns null for a null or empty body, so callers must handle a null bean.
        return Gson().fromJson(body, SingleUserDataBean::class.java)
    }
}
