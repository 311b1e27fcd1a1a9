/*
 * Targets the gateway's comment delete path; the string-to-string parameter map is turned into
 * JSON by Gson, and no response parsing is overridden here.
 */
package com.alvevo.wedding.comment.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class DeleteCommentRequest(
    private val requestParams: Map<String, String>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/comment/delete")
        return builder
    }

    override fun transformUrl(s: String?): String {
        // Output ignores the argument s.
        return Gson().toJson(requestParams)
    }
}
