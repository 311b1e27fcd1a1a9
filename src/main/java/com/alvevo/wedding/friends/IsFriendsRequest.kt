/*
 * Builds the HTTPS request to the gateway's is_friends path. transformUrl ignores the url it
 * receives and returns the constructor's params serialized to JSON with Gson.
 */
package com.alvevo.wedding.friends

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class IsFriendsRequest(params: Map<String, Any>) :
    CommonHttpRequest() {
    private val params: Map<String, Any>

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/friends/is_friends")
        return builder
    }

    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }

    init {
        // The map is stored by reference, so changes the caller makes before serialization appear
        // in the JSON.
        this.params = params
    }
}
