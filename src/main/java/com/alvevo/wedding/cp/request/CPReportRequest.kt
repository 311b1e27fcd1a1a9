/*
 * Defines an IM report call. Unlike the link calls, it targets the gateway host under a different
 * path. It sends its constructor map as JSON through transformUrl and has no parseJsonBody
 * override.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * IM上报
 */
class CPReportRequest(
    private val reportParams: Map<String, Any>
) : CommonHttpRequest() {

    /**
     * 构建请求的URL地址
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/report/im")
        return builder
    }

    /**
     * 返回参数的JSON
     */
    override fun transformUrl(url: String?): String {
        // The url argument is discarded, so the output is just reportParams as JSON.
        return Gson().toJson(reportParams)
    }

}
