/*
 * Supplies the feed dynamic address on the gateway host with each map entry as a query parameter.
 * It then hands the response text to parseDynamicBean to build a DynamicBean.
 */
package com.alvevo.wedding.dynamic.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.dynamic.model.DynamicBean
import com.alvevo.wedding.dynamic.model.DynamicBeanKt.parseDynamicBean

class DynamicDetailRequest(private val queryParams: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        // DynamicSendRequest uses the same path but puts its params in the body; this one puts
        // them in the query string.
        builder.path("/xitang/v1/feed/dynamic")
        val iterator = queryParams.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    override fun parseJsonBody(response: String?): DynamicBean? {
        return parseDynamicBean(response)
    }
}
