/*
 * Describes the liked-list endpoint. Each params entry becomes a query parameter on an HTTPS URI
 * to the gateway host, and parseJsonBody turns the response text into a FriendLikedListBean
 * through JSONUtils.
 */
package com.alvevo.wedding.friends.request

import android.net.Uri

import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.friends.model.FriendLikedListBean

class FriendLikedListRequest(private val params: Map<String, String>): CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/friends/liked")
            // Parameters are appended in the map's iteration order, with no encoding beyond what
            // Uri.Builder applies.
            params.forEach {
                appendQueryParameter(it.key, it.value)
            }
        }
    }

    override fun parseJsonBody(body: String?): FriendLikedListBean? {
        return JSONUtils.fromJson(FriendLikedListBean::class.java, body)
    }
}
