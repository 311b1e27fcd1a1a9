/*
 * Builds the gateway URI for the fans path, with every parameter appended as a query pair. The
 * response body is parsed into a FriendListBean through JSONUtils.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.friends.model.FriendListBean

class FansListRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/friends/fans")
            // Each map entry becomes one query parameter, in the map's iteration order.
            // Uri.Builder encodes both the key and the value.
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }
    }

    override fun parseJsonBody(body: String?): FriendListBean? {
        // Uses the same bean type as FollowListRequest, so both lists share one model.
        return JSONUtils.fromJson(FriendListBean::class.java, body)
    }
}
