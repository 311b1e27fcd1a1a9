/*
 * Points the request at the gateway's live audiences path, copies each params entry into the query
 * string, and reads the JSON reply into a UserDataBean with Gson.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.UserDataBean
import org.json.JSONException

class GetAudienceRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/live/audiences")
        // Uri.Builder percent-encodes each key and value, so callers pass raw text.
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
