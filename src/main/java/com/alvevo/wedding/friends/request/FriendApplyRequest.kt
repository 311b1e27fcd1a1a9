/*
 * Builds the request that applies to add a friend. getUriBuilder targets the gateway host's apply
 * path over HTTPS, and transformUrl disregards the url passed in and returns the params map as a
 * Gson JSON string.
 */
package com.alvevo.wedding.friends.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 申请添加好友接口
 */
class FriendApplyRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
                .authority(HttpConstants.gatewayHost)
                .path("/xitang/v1/friends/apply")
        return builder
    }

    override fun transformUrl(url: String?): String {
        val gson = Gson()
        return gson.toJson(params)
    }
}
