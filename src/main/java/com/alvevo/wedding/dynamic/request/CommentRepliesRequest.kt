/*
 * Supplies the comment-replies address on the gateway host, adds each map entry as a query
 * parameter, and parses the response text into a CommentsTiledBean through JSONUtils.
 */
package com.alvevo.wedding.dynamic.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.dynamic.model.CommentsTiledBean

class CommentRepliesRequest(private val queryParams: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/comment/replies")
        // Uri.Builder encodes each key and value as it appends them, and an empty map leaves just
        // the bare path.
        val iterator = queryParams.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    override fun parseJsonBody(response: String?): CommentsTiledBean? {
        return JSONUtils.fromJson(CommentsTiledBean::class.java, response)
    }
}
