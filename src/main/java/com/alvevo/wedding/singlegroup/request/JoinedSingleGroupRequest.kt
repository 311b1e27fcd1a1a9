/*
 * Builds a request for the single_hood/list path with every entry of params as a query parameter.
 * The response is parsed into a JoinedSingleGroupBean, which is the data behind the joined-group
 * list screen.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.singlegroup.model.JoinedSingleGroupBean

class JoinedSingleGroupRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/single_hood/list")
        // Map keys are unique, so each parameter name appears once, and appendQueryParameter
        // encodes the values.
        for ((key, value) in params) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder
    }

    override fun parseJsonBody(body: String?): JoinedSingleGroupBean? {
        // Gson returns null for a null or empty body, so a null bean must be expected here.
        return Gson().fromJson(body, JoinedSingleGroupBean::class.java)
    }
}
