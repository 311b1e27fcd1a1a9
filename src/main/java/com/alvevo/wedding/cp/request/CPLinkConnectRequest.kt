/*
 * Defines the call that connects a link. getUriBuilder gives a fixed https path on the 1v1 host,
 * transformUrl serializes the caller's map to JSON, and parseJsonBody converts the reply into a
 * CPLinkInfoBean.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.cp.model.CPLinkInfoBean

/**
 * 连接CP连麦
 */
class CPLinkConnectRequest(
    private val linkConnectParams: Map<String, Any>
) : CommonHttpRequest() {

    /**
     * 构建请求的URL地址
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/link/connect")
        return builder
    }

    /**
     * 返回参数的JSON
     */
    override fun transformUrl(url: String?): String {
        // The url argument plays no part. The result is the map as a JSON object, for example
        // {"ticket_id":"t1"}.
        return Gson().toJson(linkConnectParams)
    }

    override fun parseJsonBody(body: String?): CPLinkInfoBean? {
        return JSONUtils.fromJson(CPLinkInfoBean::class.java, body)
    }
}
