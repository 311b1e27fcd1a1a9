/*
 * Builds a request that posts to the gateway's comment path, supplies the caller's parameter map
 * as a Gson JSON string, and turns the response text into a CommentDetailBean.
 */
package com.alvevo.wedding.comment.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.dynamic.model.CommentDetailBean

class AddCommentRequest(
    private val requestParams: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/comment")
        return builder
    }

    override fun transformUrl(s: String?): String {
        // The incoming string is ignored; the result depends only on requestParams.
        return Gson().toJson(requestParams)
    }

    override fun parseJsonBody(s: String?): CommentDetailBean? {
        return JSONUtils.fromJson(CommentDetailBean::class.java, s)
    }
}
