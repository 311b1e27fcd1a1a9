/*
 * Defines the call that accepts a link invitation. getUriBuilder sets a fixed https path on the
 * 1v1 host with no query. transformUrl serializes the map given at construction to JSON, and
 * parseJsonBody reads the reply as a CPLinkStreamBean.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.cp.model.CPLinkStreamBean

/**
 * 接受CP邀约
 */
class CPLinkAcceptRequest(
    private val linkAcceptParams: Map<String, Any>
) : CommonHttpRequest() {

    /**
     * 构建请求的URL地址
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/link/accept")
        return builder
    }

    /**
     * 返回参数的JSON
     */
    override fun transformUrl(url: String?): String {
        // The url argument is unused, so the output depends only on linkAcceptParams, for example
        // {"ticket_id":"t1"}.
        return Gson().toJson(linkAcceptParams)
    }

    override fun parseJsonBody(body: String?): CPLinkStreamBean? {
        return JSONUtils.fromJson(CPLinkStreamBean::class.java, body)
    }

}
