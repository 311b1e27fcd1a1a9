/*
 * Builds the HTTPS GET address of the topic detail endpoint on the gateway host, copying every
 * parameter into the query string. It then parses the response body into a
 * DynamicTopicElementBean.
 */
package com.alvevo.wedding.topic.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.DynamicTopicElementBean

class TopicDetailRequest(
    private val params:Map<String, String>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/feed/topic_detail")

        // Each entry is appended in map iteration order, and Uri.Builder URL-encodes it.
        params.forEach {
            uriBuilder.appendQueryParameter(it.key, it.value)
        }

        return uriBuilder
    }

    override fun parseJsonBody(content: String?): DynamicTopicElementBean? {
        return JSONUtils.fromJson(DynamicTopicElementBean::class.java, content)
    }

}
