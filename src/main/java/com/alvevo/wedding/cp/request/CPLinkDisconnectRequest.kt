/*
 * Defines the call that disconnects a link. It points to a fixed https path on the 1v1 host and
 * turns its constructor map into JSON through transformUrl. It does not override parseJsonBody.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 断开CP连麦
 */
class CPLinkDisconnectRequest(
    private val linkDisconnectParams: Map<String, Any>
) : CommonHttpRequest() {

    /**
     * 构建请求的URL地址
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/link/disconnect")
        return builder
    }

    /**
     * 返回参数的JSON
     */
    override fun transformUrl(url: String?): String {
        // Ignores url and returns the JSON form of linkDisconnectParams.
        return Gson().toJson(linkDisconnectParams)
    }

}
