/*
 * Builds the gateway URI for the follow path, with every parameter as a query pair. The response
 * is parsed into a FriendListBean, the same type the fans request uses.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.friends.model.FriendListBean

class FollowListRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/friends/follow")
            // One query parameter is appended per map entry; an empty map leaves the URI with no
            // query string.
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }
    }

    override fun parseJsonBody(body: String?): FriendListBean? {
        return JSONUtils.fromJson(FriendListBean::class.java, body)
    }
}
