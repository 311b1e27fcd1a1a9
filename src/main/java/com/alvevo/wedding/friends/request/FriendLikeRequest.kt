/*
 * Targets the friends like endpoint over HTTPS on the gateway host. transformUrl ignores its
 * argument and returns the constructor's params serialized to JSON by Gson.
 */
package com.alvevo.wedding.friends.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class FriendLikeRequest(private val params: Map<String, Any>): CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/friends/like")
        }
    }

    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }
}
