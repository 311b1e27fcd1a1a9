/*
 * Defines the deduct call on the 1v1 host. getUriBuilder fixes the https endpoint, transformUrl
 * turns the caller's map into JSON, and parseJsonBody maps the reply to a CPDeductBean.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.cp.model.CPDeductBean

/**
 * 扣费
 */
class CPDeductRequest(
    private var deductParams: Map<String, Any?>
) : CommonHttpRequest() {

    /**
     * 构建请求的URL地址
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/link/deduct")
        return builder
    }

    /**
     * 返回参数的JSON
     */
    override fun transformUrl(url: String?): String {
        // The url argument is ignored. By default Gson drops map entries whose value is null, so
        // {a=1, b=null} becomes {"a":1}.
        return Gson().toJson(deductParams)
    }

    override fun parseJsonBody(body: String?): CPDeductBean? {
        return JSONUtils.fromJson(CPDeductBean::class.java, body)
    }

}
