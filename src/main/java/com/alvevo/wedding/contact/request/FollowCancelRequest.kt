/*
 * Describes a call to the gateway's cancel_follow path. The parameters are sent as JSON by
 * transformUrl rather than as a URI query.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * Unlike the other body-carrying requests here, the values are Any, so Gson writes numbers and
 * booleans as JSON numbers and booleans rather than as strings.
 */
class FollowCancelRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/friends/cancel_follow")
        }
    }

    // The request body is the parameter map as JSON
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
}
