/*
 * Defines the trans_mask link call. The endpoint is a fixed https path on the 1v1 host, and
 * transformUrl turns the caller's map into JSON. There is no parseJsonBody override.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * CP连麦 trans_mask
 */
class CPLinkMaskRequest(
    private val linkMaskParams: Map<String, Any>
) : CommonHttpRequest() {

    /**
     * 构建请求的URL地址
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/link/trans_mask")
        return builder
    }

    /**
     * 返回参数的JSON
     */
    override fun transformUrl(url: String?): String {
        // The url argument is ignored, and only the JSON of linkMaskParams comes back.
        return Gson().toJson(linkMaskParams)
    }

}
