package com.alvevo.wedding.comment.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class DeleteCommentRequest(
    private val requestParams: Map<String, String>
) : CommonHttpRequest() {
    override fun e(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.c)
        builder.path("/xitang/v1/comment/delete")
        return builder
    }

    /**
     * Values are String only, unlike the other requests' Map<String, Any>, so numeric fields go
     * out as JSON strings.
     */
    override fun i(s: String?): String {
        return Gson().toJson(requestParams)
    }
}
