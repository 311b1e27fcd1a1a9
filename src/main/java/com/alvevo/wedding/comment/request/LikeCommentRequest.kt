/*
 * Targets the gateway's like path under comments, the plural segment also used by cancel_like, and
 * returns the caller's map as Gson JSON with no response parsing here.
 */
package com.alvevo.wedding.comment.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LikeCommentRequest(
    private val requestParams: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/comments/like")
        return builder
    }

    override fun transformUrl(s: String?): String {
        // Ignores s.
        return Gson().toJson(requestParams)
    }
}
