/*
 * Describes the live list call on the gateway host, with each params entry sent as a query
 * parameter and the reply body handed to JSONUtils for conversion into a LiveListBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveListBean
import org.json.JSONException

/**
 * 获取直播列表请求
 */
class GetLiveListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/live/list")
        
        // 添加查询参数
        for ((key, value) in params) {
            // Entries follow map iteration order, so mapOf("page" to "1", "size" to "20") yields
            // ?page=1&size=20.
            builder.appendQueryParameter(key, value)
        }
        
        return builder
    }

    @Throws(JSONException::class)
    override fun parseJsonBody(body: String?): LiveListBean? {
        return JSONUtils.fromJson(LiveListBean::class.java, body)
    }
}
