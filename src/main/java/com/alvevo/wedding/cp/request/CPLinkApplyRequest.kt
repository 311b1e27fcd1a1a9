/*
 * Defines the call that applies for a link. The endpoint is a fixed https path on the 1v1 host.
 * The caller's map is sent through transformUrl as JSON, and the reply is parsed by parseJsonBody
 * into a CPLinkTicketBean.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.cp.model.CPLinkTicketBean

/**
 * 申请CP连麦 - ticket
 */
class CPLinkApplyRequest(
    private val linkApplyParams: Map<String, Any>
) : CommonHttpRequest() {

    /**
     * 构建请求的URL地址
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/link/apply")
        return builder
    }

    /**
     * 返回参数的JSON
     */
    override fun transformUrl(url: String?): String {
        // Ignores url and returns only the JSON of linkApplyParams, so {is_voice=true} yields
        // {"is_voice":true}.
        return Gson().toJson(linkApplyParams)
    }

    override fun parseJsonBody(body: String?): CPLinkTicketBean? {
        return JSONUtils.fromJson(CPLinkTicketBean::class.java, body)
    }

}
