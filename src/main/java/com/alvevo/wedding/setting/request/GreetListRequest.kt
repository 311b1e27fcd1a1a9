/*
 * Fetches custom greetings from /platform/v1/message/custom_greets on host1v1, putting each params
 * entry in the query string, and maps the reply to GreetListBean.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.setting.model.GreetListBean

class GreetListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/message/custom_greets")

            params.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }

    /**
     * Delegates to JSONUtils.fromJson, and its nullable result becomes this method's result.
     */
    override fun parseJsonBody(origin: String?): GreetListBean? {
        return JSONUtils.fromJson(GreetListBean::class.java, origin)
    }

}
