/*
 * Defines the call that cancels matching. It uses the match_cancel https path on the 1v1 host and
 * turns its constructor map into JSON through transformUrl. There is no parseJsonBody override.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 取消匹配
 */
class CPMatchCancelRequest(
    private val matchCancelParams: Map<String, Any>
) : CommonHttpRequest() {

    /**
     * 构建请求的URL地址
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/link/match_cancel")
        return builder
    }

    /**
     * 返回参数的JSON
     */
    override fun transformUrl(url: String?): String {
        // Ignores url and returns only the JSON of matchCancelParams.
        return Gson().toJson(matchCancelParams)
    }

}
