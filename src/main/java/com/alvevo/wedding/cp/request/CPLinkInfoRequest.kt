/*
 * Fetches link invite details. Unlike the other link calls, getUriBuilder places every map entry
 * in the URL query instead of overriding transformUrl, and parseJsonBody maps the reply to a
 * CPLinkInviteInfoBean.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.cp.model.CPLinkInviteInfoBean

/**
 * 获取CP连麦邀约信息
 */
class CPLinkInfoRequest(
    private val linkInfoParams: Map<String, String>
) : CommonHttpRequest() {

    /**
     * 构建请求的URL地址
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/link/info")
        // appendQueryParameter percent-encodes each key and value. The order follows the map's
        // iteration, so {id=7, type=a} gives ?id=7&type=a, and an empty map adds no query.
        for (entry in linkInfoParams.entries) {
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    override fun parseJsonBody(body: String?): CPLinkInviteInfoBean? {
        return JSONUtils.fromJson(CPLinkInviteInfoBean::class.java, body)
    }

}
