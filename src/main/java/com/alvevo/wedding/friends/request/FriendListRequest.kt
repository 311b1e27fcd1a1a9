/*
 * Builds the friend-list fetch. getUriBuilder targets the gateway host's list path over HTTPS and
 * appends every params entry as a query parameter, in the map's iteration order. parseJsonBody
 * maps the response text into a FriendListBean through JSONUtils.
 */
package com.alvevo.wedding.friends.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.friends.model.FriendListBean

/**
 * 获取好友列表
 */
class FriendListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/friends/list")
        for (param in params) {
            builder.appendQueryParameter(param.key, param.value)
        }
        return builder
    }

    override fun parseJsonBody(responseBody: String?): FriendListBean? {
        return JSONUtils.fromJson(FriendListBean::class.java, responseBody)
    }
}
