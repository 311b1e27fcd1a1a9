/*
 * Points a request at the gateway's cancel-like path and hands back the caller's parameter map
 * serialized by Gson; no response parsing is overridden here.
 */
package com.alvevo.wedding.comment.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class CancelLikeCommentRequest(
    private val requestParams: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/comments/cancel_like")
        return builder
    }

    override fun transformUrl(s: String?): String {
        // The argument s is not used.
        return Gson().toJson(requestParams)
    }
}
