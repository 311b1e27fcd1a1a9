/*
 * Builds the request that cancels a like. getUriBuilder points HTTPS at the gateway host's
 * like/cancel path, and transformUrl returns the params map encoded to JSON by Gson, whatever url
 * it is given.
 */
package com.alvevo.wedding.friends.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 取消对对方心动
 */
class FriendCancelLikeRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/friends/like/cancel")
        return builder
    }

    override fun transformUrl(url: String?): String {
        val gson = Gson()
        return gson.toJson(params)
    }
}
