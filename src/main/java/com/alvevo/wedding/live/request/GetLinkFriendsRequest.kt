/*
 * Addresses the gateway's friends link path with every params entry as a query parameter, then
 * maps the JSON reply onto UserDataBean, the same model the audience request uses.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.UserDataBean
import org.json.JSONException

class GetLinkFriendsRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/friends/link")
        // An empty params map yields a bare path with no query string.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }
    
    @Throws(JSONException::class)
    override fun parseJsonBody(body: String?): UserDataBean? {
        return Gson().fromJson(body, UserDataBean::class.java)
    }
}
